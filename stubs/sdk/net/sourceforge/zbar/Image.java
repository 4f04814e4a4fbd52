/*
 * Stand-in for the ZBar Android SDK (net.sourceforge.zbar, zbar.jar + libzbarjni.so, a native
 * library not loadable here): the scanner hands the image on to zxing core, which decodes QR codes.
 * Called members only.
 */
package net.sourceforge.zbar;

/** An image to scan: its size, its format (fourcc, e.g. "Y800": 8-bit grey) and its bytes. */
public class Image {
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
