package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.fragment.SmartHomeIRFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The grid of learned remotes (SmartHomeIRFragment, which nothing in the app hosts) and a TV remote's keys (command 9). */
@RunWith(RobolectricTestRunner.class)
public class DeviceKnowTVActivityTest {

	@Test
	public void pressesTheKeysOfALearnedRemote() throws Exception {
		flat("J");
		smart.addRemote(unitId, (String) cell("J").get("UID"), "客厅电视", "D", Map.of("8203", "电源"));
		FragmentActivity host = host(new SmartHomeIRFragment());
		GridView grid = (GridView) host.findViewById(R.id.message_listView1);
		assertEquals(1, rows(grid));
		assertEquals("客厅电视", row(grid, 0));
		tap(grid, 0);
		DeviceKnowTVActivity tv = follow(host);
		assertEquals(R.drawable.button_style,
				shadowOf(tv.findViewById(R.id.text_fragment_step_study_tv_power).getBackground()).getCreatedFromResId());
		Stand.click(tv, "text_fragment_step_study_tv_power");
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		Stand.click(tv, "text_fragment_step_study_tv_1");
		assertEquals("当前按键没有学习", ShadowToast.getTextOfLatestToast());
		smart.remotes.clear();
		Stand.click(tv, "text_fragment_step_study_tv_power");
		assertEquals("操作失败，请检测红外转发器", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridEmptiesWhenTheRemotesAreGone() {
		flat("J");
		smart.addRemote(unitId, (String) cell("J").get("UID"), "客厅电视", "D", Map.of("8203", "电源"));
		ActivityController<FragmentActivity> ctl = Robolectric.buildActivity(FragmentActivity.class).setup();
		ctl.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SmartHomeIRFragment()).commitNow();
		Stand.settle();
		GridView grid = (GridView) ctl.get().findViewById(R.id.message_listView1);
		assertEquals(1, grid.getCount());
		smart.remotes.clear();
		ctl.pause().resume();
		Stand.settle();
		assertEquals(0, grid.getCount());
	}
}
