package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.SmartControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The IR transponders, the remotes learned on one, and learning a TV remote's keys on it. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeHongwaiActivityTest {

	private String j;

	@Before
	public void setUp() {
		flat("J", "A");
		j = (String) cell("J").get("UID");
	}

	private static void saveAs(StepStudyTVActivity tv, String name) {
		Stand.click(tv, "top_bt_verfiy");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stand.settle();
	}

	@Test
	public void learnsATvRemote() throws Exception {
		SmartHomeHongwaiActivity h = start(SmartHomeHongwaiActivity.class, null, null);
		ListView cells = (ListView) h.findViewById(R.id.message_listView1);
		assertEquals(1, rows(cells));
		assertEquals("红外转发器", row(cells, 0));
		tap(cells, 0);
		SmartHomeHongwaiChildActivity child = follow(h);
		assertEquals(0, rows((ListView) child.findViewById(R.id.message_listView1)));
		Stand.click(child, "add");
		tap((android.widget.GridView) popup().findViewById(R.id.popu_content), 6);
		StepStudyTVActivity tv = follow(child);
		saveAs(tv, "");
		assertEquals("遥控器名称不能为空！", ShadowToast.getTextOfLatestToast());
		saveAs(tv, "客厅电视");
		assertEquals("操作失败，请检测红外转发器", ShadowToast.getTextOfLatestToast());
		Stand.click(tv, "text_fragment_step_study_tv_power");
		StepStudyTestActivity test = follow(tv);
		Stand.click(test, "text_fragment_step_study_test_test");
		assertEquals("测试成功", ShadowToast.getTextOfLatestToast());
		Stand.click(test, "text_fragment_step_study_test_next");
		assertEquals("上一个保存完毕，请学习下一个", ShadowToast.getTextOfLatestToast());
		assertTrue(test.isFinishing());
		assertTrue(BaseIRActivity.keyModelDetails.containsKey("8203"));
		saveAs(tv, "客厅电视");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(tv.isFinishing());
		Map<String, Object> remote = smart.remotes.get(0);
		assertEquals(j, remote.get("CELLID"));
		List<?> keys = (List<?>) remote.get("detail");
		assertEquals(1, keys.size());
		assertEquals("8203", ((Map<?, ?>) keys.get(0)).get("ETKEY"));
		assertEquals("电源", ((Map<?, ?>) keys.get(0)).get("NAME"));
		child = start(SmartHomeHongwaiChildActivity.class, "CELLID", j);
		ListView remotes = (ListView) child.findViewById(R.id.message_listView1);
		assertEquals("客厅电视", row(remotes, 0));
		tap(remotes, 0);
		assertEquals(remote.get("UID"), ((SmartControl) shadowOf(child).getNextStartedActivity().getSerializableExtra("smartControl")).getUID());
	}

	@Test
	public void remotesListEmptiesWhenTheyAreGone() {
		smart.addRemote(unitId, j, "客厅电视", "D", Map.of("8203", "电源"));
		ActivityController<SmartHomeHongwaiChildActivity> ctl = Robolectric.buildActivity(SmartHomeHongwaiChildActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SmartHomeHongwaiChildActivity.class).putExtra("CELLID", j)).setup();
		Stand.settle();
		ListView remotes = (ListView) ctl.get().findViewById(R.id.message_listView1);
		assertEquals(1, remotes.getCount());
		smart.remotes.clear();
		ctl.pause().resume();
		Stand.settle();
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, remotes.getCount());
	}
}
