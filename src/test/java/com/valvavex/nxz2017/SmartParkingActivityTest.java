package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
