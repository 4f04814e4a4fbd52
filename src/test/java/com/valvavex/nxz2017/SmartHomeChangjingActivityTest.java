package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.widget.CheckedTextView;
import android.widget.ListView;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The scene settings: the scene list with delete, and the choice of the home-page scenes. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeChangjingActivityTest {

	@Before
	public void setUp() {
		flat("A");
		smart.addScene(unitId, "回家", "1", "A");
		smart.addScene(unitId, "睡眠", "4", "A").put("POSITION", "1");
		smart.addScene(unitId, "客厅", "0", "B");
	}

	@Test
	public void listsAndDeletesScenes() {
		SmartHomeChangjingActivity a = start(SmartHomeChangjingActivity.class, null, null);
		ListView list = (ListView) a.findViewById(R.id.message_listView1);
		assertEquals(2, rows(list));
		assertEquals("睡眠", row(list, 1));
		longPress(list, 1);
		inDialog(R.id.tv_confirm);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(list));
		assertEquals("回家", row(list, 0));
		assertNull(smart.scene(unitId, "睡眠"));
		assertNotNull(smart.scene(unitId, "回家"));
	}

	@Test
	public void choosesTheHomePageScenes() {
		SmartHomeChangjingSetActivity a = start(SmartHomeChangjingSetActivity.class, null, null);
		ListView list = (ListView) a.findViewById(R.id.message_listView1);
		assertFalse(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
		assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
		tap(list, 0);
		tap(list, 1);
		Stand.click(a, "sure");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("1", smart.scene(unitId, "回家").get("POSITION"));
		assertNull(smart.scene(unitId, "睡眠").get("POSITION"));
	}
}
