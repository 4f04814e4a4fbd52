package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A scene switch (A3): SmartSceneSwichActivity and its binding chooser SmartSceneSwichControlActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneSwichActivityTest {

	/** 绑定, then a tap on the first row of that list of the chooser, which hands it back. */
	private static void choose(ActivityController<SmartSceneSwichActivity> ctl, int list) throws Exception {
		Stand.click(ctl.get(), "bind");
		ctl.pause();
		SmartSceneSwichControlActivity c = follow(ctl.get());
		ListView scenes = (ListView) c.findViewById(R.id.lv_sence);
		until(() -> rows(scenes) == 1);
		assertTrue(row((ListView) c.findViewById(R.id.lv_device), 0).startsWith("开关"));
		assertEquals("回家", row(scenes, 0));
		tap((ListView) c.findViewById(list), 0);
		assertTrue(c.isFinishing());
		shadowOf(ctl.get()).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		ctl.resume();
	}

	@Test
	public void uploadsTheBindingOfTheChosenSceneAndDevice() throws Exception {
		flat("A3", "A", "D");
		smart.addScene(unitId, "回家", "1", "A");
		ActivityController<SmartSceneSwichActivity> ctl = Robolectric.buildActivity(SmartSceneSwichActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SmartSceneSwichActivity.class).putExtra("info", info("A3"))).setup();
		assertEquals("情景开关", ((TextView) ctl.get().findViewById(R.id.title)).getText());
		choose(ctl, R.id.lv_sence);
		choose(ctl, R.id.lv_device);
		waitMs(2100);
		assertEquals("[{\"TYPE\":\"A\",\"SCENENAME\":\"回家\",\"EXEUID\":\"\",\"STATE\":\"\",\"DELAYTIME\":\"\"},"
				+ "{\"TYPE\":\"B\",\"SCENENAME\":\"\",\"EXEUID\":\"" + cell("A").get("UID") + "\",\"STATE\":\"\",\"DELAYTIME\":\"\"}]",
				Backend.GSON.toJson(smart.bindings.get(unitId + ":" + cell("A3").get("UID"))));
		assertTrue(row((ListView) ctl.get().findViewById(R.id.lv_device), 0).startsWith("开关"));
	}

	@Test
	public void openingKeepsTheStoredBindings() throws Exception {
		flat("A3", "A");
		Object bound = java.util.List.of(java.util.Map.of("TYPE", "A", "SCENENAME", "回家"));
		smart.bindings.put(unitId + ":" + cell("A3").get("UID"), bound);
		start(SmartSceneSwichActivity.class, "info", info("A3"));
		waitMs(2100);
		assertSame(bound, smart.bindings.get(unitId + ":" + cell("A3").get("UID")));
	}
}
