package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.SmartControl;
import com.yzxtcp.UCSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeControlActivityTest {

	private static ListView list(SmartHomeControlActivity a) {
		return (ListView) a.findViewById(R.id.message_listView1);
	}

	@Test
	public void refreshesStatesThenListsDevices() throws Exception {
		flat("A", "H", "D");
		cell("A").put("DEVICESTATE", "1");
		SmartHomeControlActivity a = start(SmartHomeControlActivity.class, null, null);
		until(() -> rows(list(a)) == 2);
		assertEquals("开关_ID:" + cell("A").get("UID") + " 未分区 开", row(list(a), 0));
		assertTrue(row(list(a), 1).startsWith("门磁"));
		waitMs(1100);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineUnitTimesOut() throws Exception {
		flat("A");
		UCSManager.clearDevices();
		start(SmartHomeControlActivity.class, null, null);
		waitMs(1100);
		assertEquals("操作失败，请检查设备是否在线", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsAnAreasDevices() throws Exception {
		flat("A", "C");
		smart.addScene(unitId, "厨房", "0", "B");
		cell("C").put("AREANAME", "厨房");
		SmartHomeQuYuActivity areas = start(SmartHomeQuYuActivity.class, null, null);
		tap((ListView) areas.findViewById(R.id.message_listView1), 0);
		SmartHomeControlActivity a = follow(areas);
		until(() -> rows(list(a)) == 1);
		assertTrue(row(list(a), 0).startsWith("温湿度"));
		assertEquals("厨房", ((TextView) a.findViewById(R.id.title)).getText());
		assertEquals(View.GONE, a.findViewById(R.id.add).getVisibility());
	}

	@Test
	public void opensEachDeviceByType() {
		String[] types = {"A", "C", "D", "E", "F", "G", "F1", "F2", "A3", "J"};
		Class<?>[] screens = {SwitchActivity.class, SensorThtbActivity.class, SensorDoorActivity.class,
				SensorHumanActivity.class, SensorGasActivity.class, SensorSmokeActivity.class, SensorSosActivity.class,
				SensorWaterActivity.class, SmartSceneSwichActivity.class, null};
		flat(types);
		SmartHomeControlActivity a = start(SmartHomeControlActivity.class, null, null);
		until(() -> rows(list(a)) == types.length);
		for (int i = 0; i < types.length; i++) {
			tap(list(a), i);
			Intent next = shadowOf(a).getNextStartedActivity();
			if (screens[i] == null) {
				assertNull(next);
				assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
			} else {
				assertEquals(screens[i].getName(), next.getComponent().getClassName());
				assertEquals(types[i], ((SmartControl) next.getSerializableExtra("info")).getTYPE());
			}
		}
	}

	@Test
	public void addsOrEditsADevice() {
		flat("A");
		SmartHomeControlActivity a = start(SmartHomeControlActivity.class, null, null);
		until(() -> rows(list(a)) == 1);
		Stand.click(a, "add");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SmartHomeControlAddActivity.class.getName(), next.getComponent().getClassName());
		assertNull(next.getSerializableExtra("info"));
		longPress(list(a), 0);
		inDialog(R.id.tv_confirm);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(cell("A").get("UID"), ((SmartControl) next.getSerializableExtra("info")).getUID());
	}
}
