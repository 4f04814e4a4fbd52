/*
 * Stand-in for the ZBar Android SDK (net.sourceforge.zbar, zbar.jar + libzbarjni.so, a native
 * library not loadable here): the scanner hands the image on to zxing core, which decodes QR codes.
 * Called members only.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Scans grey images (Y800/GREY) for QR codes. As in ZBar, every symbology is on until
 * setConfig(0, ENABLE, 0) turns them all off; the densities are not needed by zxing.
 */
public class ImageScanner {
	private boolean allEnabled = true;
	private final Set<Integer> enabled = new HashSet<Integer>();
	private SymbolSet results = new SymbolSet();

	public void setConfig(int symbology, int config, int value) {
		if (config != Config.ENABLE) {
			return;
		}
		if (symbology == 0) {
			allEnabled = value != 0;
			enabled.clear();
		} else if (value != 0) {
			enabled.add(symbology);
		} else {
			enabled.remove(symbology);
		}
	}

	/** Returns the number of codes found (0 for none, -1 for an image it cannot read). */
	public int scanImage(Image image) {
		results = new SymbolSet();
		if (!"Y800".equals(image.format) && !"GREY".equals(image.format) || image.data == null
				|| image.data.length < image.width * image.height) {
			return -1;
		}
		if (!allEnabled && !enabled.contains(Symbol.QRCODE)) {
			return 0;
		}
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(image.data,
				image.width, image.height, 0, 0, image.width, image.height, false)));
		try {
			Result result = new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
			results.add(new Symbol(result.getText()));
		} catch (ReaderException e) {
			return 0;
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
