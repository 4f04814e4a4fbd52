package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Scenes saved on the indoor unit (command 1 with the scene JSON): custom, arm with its disarm. */
@RunWith(RobolectricTestRunner.class)
public class SmartQingjingAddTest {

	@Before
	public void setUp() {
		flat("A", "D");
	}

	private static ViewGroup rows(SmartQingjingAdd a) {
		return (ViewGroup) page(a).findViewById(R.id.message_listView1);
	}

	private static void addRow(SmartQingjingAdd a) {
		page(a).findViewById(R.id.add).performClick();
		Stand.settle();
	}

	private static Spinner in(ViewGroup row, int id) {
		return (Spinner) row.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> detail(String scene) {
		return (List<Map<String, Object>>) smart.scene(unitId, scene).get("detail");
	}

	@Test
	public void savesACustomScene() {
		SmartQingjingAdd a = start(SmartQingjingAdd.class, null, null);
		Stand.click(a, "sure");
		assertEquals("当前没有情景信息保存", ShadowToast.getTextOfLatestToast());
		Stand.type(a, "linkage_name", "回家");
		addRow(a);
		ViewGroup row = (ViewGroup) rows(a).getChildAt(0);
		in(row, R.id.equipment2).setSelection(3);
		Stand.settle();
		Stand.click(a, "sure");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Map<String, Object> d = detail("回家").get(0);
		assertEquals(cell("A").get("UID"), d.get("UID"));
		assertEquals("1", d.get("STATE"));
		assertEquals("5", d.get("DELAYTIME"));
	}

	@Test
	public void armsASwitchAndASensorWithTheMatchingDisarm() throws Exception {
		SmartQingjingAdd a = start(SmartQingjingAdd.class, null, null);
		((Spinner) a.findViewById(R.id.linkage_type)).setSelection(1);
		Stand.settle();
		addRow(a);
		addRow(a);
		in((ViewGroup) rows(a).getChildAt(1), R.id.equipment1).setSelection(1);
		Stand.settle();
		Stand.click(a, "sure");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", detail("布防").get(0).get("STATE"));
		assertEquals("1", detail("布防").get(1).get("STATE"));
		assertEquals("0", detail("撤防").get(0).get("STATE"));
		assertEquals("0", detail("撤防").get(1).get("STATE"));
		assertEquals(cell("D").get("UID"), detail("撤防").get(1).get("UID"));
		SmartHomeChangjingActivity list = start(SmartHomeChangjingActivity.class, null, null);
		tap((android.widget.ListView) list.findViewById(R.id.message_listView1), 1);
		SmartQingjingAdd disarm = follow(list);
		ViewGroup row = (ViewGroup) rows(disarm).getChildAt(0);
		assertEquals("开关_ID:" + cell("A").get("UID"), ((android.widget.TextView) row.findViewById(R.id.equipment1)).getText());
		assertEquals("关到开", ((android.widget.TextView) row.findViewById(R.id.value2)).getText());
		assertEquals(View.GONE, disarm.findViewById(R.id.sure).getVisibility());
		tap((android.widget.ListView) list.findViewById(R.id.message_listView1), 0);
		SmartQingjingAdd arm = follow(list);
		assertEquals("报警", in((ViewGroup) rows(arm).getChildAt(1), R.id.value2).getSelectedItem());
		Stand.click(arm, "sure");
		Stand.click(arm, "sure");
		assertTrue(arm.isFinishing());
		assertEquals("1", detail("布防").get(0).get("STATE"));
		assertEquals("1", detail("布防").get(1).get("STATE"));
	}

	@Test
	public void editsAScene() throws Exception {
		Map<String, Object> s = smart.addScene(unitId, "离家", "2", "A");
		Map<String, Object> d = new java.util.LinkedHashMap<>(cell("A"));
		d.put("STATE", "1");
		d.put("DELAYTIME", "0");
		s.put("detail", List.of(d));
		SmartHomeChangjingActivity list = start(SmartHomeChangjingActivity.class, null, null);
		tap((android.widget.ListView) list.findViewById(R.id.message_listView1), 0);
		SmartQingjingAdd a = follow(list);
		Spinner state = in((ViewGroup) rows(a).getChildAt(0), R.id.value2);
		assertEquals("开", state.getSelectedItem());
		assertFalse(state.isEnabled());
		Stand.click(a, "sure");
		state = in((ViewGroup) rows(a).getChildAt(0), R.id.value2);
		state.setSelection(1);
		Stand.settle();
		Stand.click(a, "sure");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", detail("离家").get(0).get("STATE"));
		assertEquals(1, smart.scenes.size());
	}
}
