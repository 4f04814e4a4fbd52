package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A scene switch (A3): SmartSceneSwichActivity and its binding chooser SmartSceneSwichControlActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneSwichActivityTest {

	@Test
	public void uploadsTheBindingAndOffersDevicesAndScenes() throws Exception {
		flat("A3", "A", "D");
		smart.addScene(unitId, "回家", "1", "A");
		SmartSceneSwichActivity a = start(SmartSceneSwichActivity.class, "info", info("A3"));
		assertEquals("情景开关", ((TextView) a.findViewById(R.id.title)).getText());
		waitMs(2100);
		// the screen's own lists are never filled, so it binds the switch to nothing
		assertEquals(List.of(), smart.bindings.get(unitId + ":" + cell("A3").get("UID")));
		Stand.click(a, "bind");
		SmartSceneSwichControlActivity c = follow(a);
		ListView devices = (ListView) c.findViewById(R.id.lv_device);
		ListView scenes = (ListView) c.findViewById(R.id.lv_sence);
		until(() -> rows(scenes) == 1);
		assertEquals(1, rows(devices));
		assertTrue(row(devices, 0).startsWith("开关"));
		assertEquals("回家", row(scenes, 0));
	}
}
