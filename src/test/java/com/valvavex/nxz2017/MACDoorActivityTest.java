package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.chad4.VideoDoorActivity;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MACDoorActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
	}

	private static ListView units() {
		MACDoorActivity a = Robolectric.buildActivity(MACDoorActivity.class).setup().get();
		Stand.settle();
		return (ListView) Stand.view(a, "lv_mac_door");
	}

	@Test
	public void listsMyDoorUnitsAndOpensOnesVideo() {
		Resident.house(b, true);
		ListView lv = units();

		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("1栋1单元门口机", ((TextView) lv.getAdapter().getView(2, null, lv)).getText().toString());
		lv.performItemClick(null, 2, 2);
		Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoDoorActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("1栋1单元门口机", video.getStringExtra("MacName"));
		assertEquals("AC233F110101", video.getStringExtra("MacId"));
	}

	@Test
	public void refusedWithoutAnApprovedHouse() {
		Resident.house(b, false);
		units();

		assertEquals("您还没有该小区认证通过的房屋", ShadowToast.getTextOfLatestToast());
	}
}
