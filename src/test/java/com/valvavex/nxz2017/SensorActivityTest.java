package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sensor screens: SensorThtbActivity and the six alarm sensors. */
@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void temperatureSensorShowsItsValues() {
		flat("C");
		cell("C").put("TEP", "26");
		cell("C").put("HUMIDITY", "55");
		cell("C").put("BATTERY", "90");
		SensorThtbActivity a = start(SensorThtbActivity.class, "info", info("C"));
		assertEquals("温湿度", text(a, R.id.tv_name));
		assertEquals("温度:26", text(a, R.id.tv_temperature));
		assertEquals("湿度:55", text(a, R.id.tv_humidity));
		assertEquals("电量:90", text(a, R.id.tv_electricity));
	}

	@Test
	public void alarmSensorsShowTheirHeaderAndOnlyTheirAlarms() {
		String[] types = {"D", "E", "F", "G", "F1", "F2"};
		Class<?>[] screens = {SensorDoorActivity.class, SensorHumanActivity.class, SensorGasActivity.class,
				SensorSmokeActivity.class, SensorSosActivity.class, SensorWaterActivity.class};
		flat(types);
		cell("D").put("DEVICESTATE", "1");
		cell("D").put("TAMPER", "正常");
		for (int i = 0; i < types.length; i++) {
			smart.alarm(unitId, (String) cell(types[i]).get("UID"), "报警" + i);
		}
		for (int i = 0; i < types.length; i++) {
			Activity a = start(screens[i].asSubclass(Activity.class), "info", info(types[i]));
			ListView lv = (ListView) a.findViewById(R.id.lv_record);
			assertEquals(1, rows(lv));
			assertTrue(row(lv, 0).startsWith(cell(types[i]).get("DEVICENAME") + "--报警" + i + " "));
		}
		Activity door = start(SensorDoorActivity.class, "info", info("D"));
		assertEquals("状态:开门", text(door, R.id.tv_deviceState));
		assertEquals("防拆:正常", text(door, R.id.tv_tamper));
	}
}
