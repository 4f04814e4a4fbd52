/*
 * Stand-in for the ZXing scanner screen (a source copy in the original app, served by no
 * registry). The camera is a device: what it sees is the picture file DCIM/scan.png on the
 * phone's storage. The screen decodes that picture with zxing core and returns RESULT_OK with
 * the text under "result", or RESULT_CANCELED when there is no picture or no code in it.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File frame = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "scan.png");
		Bitmap bitmap = frame.exists() ? BitmapFactory.decodeFile(frame.getPath()) : null;
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
		} else {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			try {
				String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(w, h, pixels)))).getText();
				setResult(RESULT_OK, new Intent().putExtra("result", text));
			} catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
}
