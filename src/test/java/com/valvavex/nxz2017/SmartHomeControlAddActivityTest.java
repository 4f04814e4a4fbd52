package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.Spinner;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeControlAddActivityTest {

	@Before
	public void setUp() {
		flat("A", "D", "H");
		smart.addScene(unitId, "客厅", "0", "B");
		smart.addScene(unitId, "卧室", "0", "B");
		cell("D").put("AREANAME", "客厅");
	}

	private static Spinner spinner(SmartHomeControlAddActivity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	@Test
	public void putsANewDeviceInAnArea() {
		SmartHomeControlAddActivity a = start(SmartHomeControlAddActivity.class, null, null);
		Spinner devices = spinner(a, R.id.et_shebei_select);
		assertEquals(1, devices.getCount());
		assertEquals("开关_ID:" + cell("A").get("UID"), devices.getItemAtPosition(0));
		spinner(a, R.id.et_quyu_select).setSelection(1);
		Stand.click(a, "add");
		assertEquals("设备名字不能为空", ShadowToast.getTextOfLatestToast());
		Stand.click(a, "img");
		tap((ListView) popup().findViewById(R.id.popu_content), 4);
		Stand.type(a, "et_name", "床头灯");
		Stand.click(a, "add");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Map<String, Object> c = cell("A");
		assertEquals("床头灯", c.get("NAME"));
		assertEquals("卧室", c.get("AREANAME"));
		assertEquals("4", c.get("ICON"));
	}

	@Test
	public void editsADeviceKeepingItsIcon() {
		cell("D").put("ICON", "2");
		cell("D").put("NAME", "大门");
		SmartHomeControlAddActivity a = start(SmartHomeControlAddActivity.class, "info", info("D"));
		assertEquals("大门", ((android.widget.EditText) a.findViewById(R.id.et_name)).getText().toString());
		assertEquals(0, spinner(a, R.id.et_quyu_select).getSelectedItemPosition());
		assertEquals("门磁_ID:" + cell("D").get("UID"), spinner(a, R.id.et_shebei_select).getSelectedItem());
		assertFalse(spinner(a, R.id.et_shebei_select).isEnabled());
		Stand.type(a, "et_name", "后门");
		Stand.click(a, "add");
		assertEquals("后门", cell("D").get("NAME"));
		assertEquals("2", cell("D").get("ICON"));
		assertEquals("客厅", cell("D").get("AREANAME"));
	}

	@Test
	public void savesNothingWithoutADevice() {
		cell("A").put("AREANAME", "卧室");
		SmartHomeControlAddActivity a = start(SmartHomeControlAddActivity.class, null, null);
		assertEquals(0, spinner(a, R.id.et_shebei_select).getCount());
		Stand.type(a, "et_name", "床头灯");
		Stand.click(a, "add");
		assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
