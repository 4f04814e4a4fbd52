package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.valvavex.nxz2017.fragment.SmartHomeSecurityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The alarm records: SmartHomeActivity and the security page (SmartHomeSecurityFragment). */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeActivityTest {

	@Test
	public void listsTheUnitsAlarmsNewestFirst() {
		flat("D", "G");
		smart.alarm(unitId, (String) cell("D").get("UID"), "门被打开");
		smart.alarm(unitId, (String) cell("G").get("UID"), "烟雾报警");
		ListView lv = (ListView) start(SmartHomeActivity.class, null, null).findViewById(R.id.lv_record);
		assertEquals(2, rows(lv));
		assertTrue(row(lv, 0).startsWith("烟感--烟雾报警 "));
		assertTrue(row(lv, 1).startsWith("门磁--门被打开 "));
		assertEquals(2, rows((ListView) host(new SmartHomeSecurityFragment()).findViewById(R.id.lv_smart_security)));
	}

	@Test
	public void securityPageSaysWhenThereAreNone() {
		flat("D");
		host(new SmartHomeSecurityFragment());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
