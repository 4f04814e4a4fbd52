/*
 * Stand-in for the ZBar Android SDK (net.sourceforge.zbar, zbar.jar + libzbarjni.so, a native
 * library not loadable here): the scanner hands the image on to zxing core, which decodes QR codes.
 * Called members only.
 */
package net.sourceforge.zbar;

/** One code found in an image. */
public class Symbol {
	public static final int QRCODE = 64;

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
