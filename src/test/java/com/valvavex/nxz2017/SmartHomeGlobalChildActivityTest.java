package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.valvavex.nxz2017.fragment.SmartHomeGlobalFragment;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The area grid (SmartHomeGlobalFragment) and an area's devices (SmartHomeGlobalChildActivity). */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeGlobalChildActivityTest {

	private GridView areas;
	private FragmentActivity host;

	@Before
	public void setUp() {
		flat("A", "D", "A3");
		smart.addScene(unitId, "客厅", "3", "B");
		for (String t : new String[] {"A", "D", "A3"}) {
			cell(t).put("AREANAME", "客厅");
		}
		host = host(new SmartHomeGlobalFragment());
		areas = (GridView) host.findViewById(R.id.message_listView1);
	}

	private SmartHomeGlobalChildActivity child() throws Exception {
		tap(areas, 0);
		return follow(host);
	}

	private static GridView grid(SmartHomeGlobalChildActivity a) {
		return (GridView) a.findViewById(R.id.message_listView1);
	}

	@Test
	public void showsAreasAndTheirDevices() throws Exception {
		assertEquals(1, rows(areas));
		assertEquals("客厅", row(areas, 0));
		SmartHomeGlobalChildActivity a = child();
		assertEquals("客厅", ((TextView) a.findViewById(R.id.title)).getText());
		assertEquals("开关 门磁 情景开关", row(grid(a), 0) + " " + row(grid(a), 1) + " " + row(grid(a), 2));
		tap(grid(a), 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SensorDoorActivity.class.getName(), next.getComponent().getClassName());
		tap(grid(a), 2);
		assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchesADeviceOnAndOff() throws Exception {
		SmartHomeGlobalChildActivity a = child();
		tap(grid(a), 0);
		assertEquals("1", cell("A").get("DEVICESTATE"));
		int on = shadowOf(grid(a).getAdapter().getView(0, null, grid(a)).findViewById(R.id.image).getBackground())
				.getCreatedFromResId();
		assertEquals(com.valvavex.nxz2017.popuwindow.SelectPopuWindow.shebeiPathsSelect[0], on);
		tap(grid(a), 0);
		assertEquals("0", cell("A").get("DEVICESTATE"));
		waitMs(1100);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineUnitTimesOut() throws Exception {
		SmartHomeGlobalChildActivity a = child();
		UCSManager.clearDevices();
		tap(grid(a), 0);
		waitMs(1100);
		assertEquals("操作失败，请检查设备是否在线", ShadowToast.getTextOfLatestToast());
		assertEquals("0", cell("A").get("DEVICESTATE"));
	}

	@Test
	public void areaGridStopsListeningWithItsView() {
		host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
		assertTrue(shadowOf(host.getApplication()).getReceiversForIntent(new Intent(SmartHomeGlobalFragment.SMARTHOMEGLOBALFRAGMENT_STATE)).isEmpty());
	}
}
