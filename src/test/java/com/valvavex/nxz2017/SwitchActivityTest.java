package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.SmartControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {

	/** The switch screen of the unit's first device, opened from the device list. */
	private static SwitchActivity open() throws Exception {
		SmartHomeControlActivity list = start(SmartHomeControlActivity.class, null, null);
		ListView lv = (ListView) list.findViewById(R.id.message_listView1);
		until(() -> rows(lv) > 0);
		tap(lv, 0);
		return follow(list);
	}

	private static int image(SwitchActivity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.iv_switch)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void turnsASwitchOnAndOff() throws Exception {
		flat("A");
		SwitchActivity a = open();
		assertEquals(View.GONE, a.findViewById(R.id.bt_stop).getVisibility());
		Stand.click(a, "bt_open");
		assertEquals(R.drawable.icon_device_outlet_normal, image(a));
		assertEquals("1", cell("A").get("DEVICESTATE"));
		SmartHomeControlActivity list = start(SmartHomeControlActivity.class, null, null);
		ListView lv = (ListView) list.findViewById(R.id.message_listView1);
		until(() -> rows(lv) == 1);
		assertTrue(row(lv, 0).endsWith(" 开"));
		Stand.click(a, "bt_close");
		assertEquals(R.drawable.icon_device_outlet_pressed, image(a));
		assertEquals("0", cell("A").get("DEVICESTATE"));
	}

	@Test
	public void drivesACurtain() throws Exception {
		flat("A");
		cell("A").put("DEVICEID", "512");
		SwitchActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_stop).getVisibility());
		Stand.click(a, "bt_open");
		assertEquals(R.drawable.icon_device_closure_open_big, image(a));
		Stand.click(a, "bt_stop");
		assertEquals("窗帘停止", ShadowToast.getTextOfLatestToast());
		assertEquals("1", cell("A").get("DEVICESTATE"));
		Stand.click(a, "bt_close");
		assertEquals(R.drawable.icon_device_closure_close_big, image(a));
		assertEquals("0", cell("A").get("DEVICESTATE"));
	}
}
