package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.valvavex.nxz2017.fragment.SmartHomeSceneFragment;
import com.valvavex.nxz2017.popuwindow.SelectPopuWindow;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The scene grid of the smart-home tab, and running a scene on the indoor unit (command 1). */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeSceneFragmentTest {

	private FragmentActivity a;
	private GridView grid;

	@Before
	public void setUp() {
		flat("A");
		Map<String, Object> d = new java.util.LinkedHashMap<>(cell("A"));
		d.put("STATE", "1");
		smart.addScene(unitId, "回家", "1", "A").put("detail", List.of(d));
		smart.addScene(unitId, "布防", "3", "A");
		smart.addScene(unitId, "撤防", "3", "A").put("STATE", "T");
		a = host(new SmartHomeSceneFragment());
		grid = (GridView) a.findViewById(R.id.message_listView1);
	}

	private int icon(int pos) {
		return shadowOf(grid.getAdapter().getView(pos, null, grid).findViewById(R.id.image).getBackground()).getCreatedFromResId();
	}

	@Test
	public void runsAScene() {
		assertEquals(3, rows(grid));
		assertEquals("回家", row(grid, 0));
		assertEquals(SelectPopuWindow.qingjingPaths[1], icon(0));
		assertEquals(SelectPopuWindow.qingjingPathsSelect[3], icon(2));
		tap(grid, 0);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", cell("A").get("DEVICESTATE"));
		tap(grid, 1);
		assertEquals(SelectPopuWindow.qingjingPathsSelect[3], icon(1));
		assertEquals(SelectPopuWindow.qingjingPaths[3], icon(2));
	}

	@Test
	public void refusesWhenNotConnected() {
		UCSManager.disconnect();
		tap(grid, 0);
		assertEquals("操作异常", ShadowToast.getTextOfLatestToast());
		assertEquals("0", cell("A").get("DEVICESTATE"));
	}
}
