/*
 * Stand-in for the ZBar Android SDK (net.sourceforge.zbar, zbar.jar + libzbarjni.so, a native
 * library not loadable here): the scanner hands the image on to zxing core, which decodes QR codes.
 * Called members only.
 */
package net.sourceforge.zbar;

/** Scanner settings (ZBar's values). */
public class Config {
	public static final int ENABLE = 0;
	public static final int X_DENSITY = 0x100;
	public static final int Y_DENSITY = 0x101;
}
