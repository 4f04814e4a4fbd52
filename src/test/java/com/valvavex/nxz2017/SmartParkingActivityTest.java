package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvavex.host.Stand;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SmartParkingActivityTest {

	@Before
	public void setUp() {
		Stand.backend();
	}

	@Test
	public void theCarsParkingRecordsAreListed() {
		SmartParkingActivity a = Robolectric.setupActivity(SmartParkingActivity.class);
		Stand.settle();
		ListView list = (ListView) Stand.view(a, "carlist");
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		row = list.getAdapter().getView(1, row, list);
		assertEquals("车牌：粤B45678", ((TextView) row.findViewById(R.id.numberplate)).getText().toString());
		assertEquals("停车时间：2026-12-02 09:10至2026-12-02 12:00", ((TextView) row.findViewById(R.id.parkingtime)).getText().toString());
	}

	@Test
	public void scanningDecodesTheCodeInFrontOfTheCamera() throws Exception {
		SmartParkingActivity a = Robolectric.setupActivity(SmartParkingActivity.class);
		Stand.click(a, "tx_scan");
		Intent scan = shadowOf(a).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		BitMatrix m = new QRCodeWriter().encode("PARK-P1001", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dcim, "scan.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ActivityController<CaptureActivity> camera = Robolectric.buildActivity(CaptureActivity.class, scan).create();
		assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
		assertEquals("PARK-P1001", shadowOf(camera.get()).getResultIntent().getStringExtra("result"));
	}
}
