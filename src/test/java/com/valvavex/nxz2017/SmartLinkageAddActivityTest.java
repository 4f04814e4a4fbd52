package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.IndoorUnit;
import com.valvavex.host.Stand;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Linkages: the list with delete (SmartLinkageMainActivity), and the alarm, timed and condition editors. */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkageAddActivityTest {

	private String u1, u2;

	@Before
	public void setUp() {
		flat("A", "A", "D");
		u1 = (String) smart.cellsOf(unitId).get(0).get("UID");
		u2 = (String) smart.cellsOf(unitId).get(1).get("UID");
		smart.addScene(unitId, "回家", "0", "A");
	}

	/** Adds a row on the page shown and picks its spinners' positions (-1 leaves one as it is). */
	private static ViewGroup addRow(SmartLinkageAddActivity a, String name, int... picks) {
		((TextView) page(a).findViewById(R.id.linkage_name)).setText(name);
		ViewGroup rows = (ViewGroup) page(a).findViewById(R.id.message_listView1);
		page(a).findViewById(R.id.add).performClick();
		Stand.settle();
		ViewGroup row = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
		int[] ids = {R.id.equipment1, R.id.value1, R.id.equipment2, R.id.value2};
		for (int i = 0; i < picks.length; i++) {
			if (picks[i] >= 0) {
				((Spinner) row.findViewById(ids[i])).setSelection(picks[i]);
			}
		}
		Stand.settle();
		return row;
	}

	private static String linkage(int i) {
		return Backend.GSON.toJson(smart.linkages.get(i).get("detail"));
	}

	@Test
	public void savesAnAlarmLinkage() {
		SmartLinkageAddActivity a = start(SmartLinkageAddActivity.class, null, null);
		Stand.click(a, "sure");
		assertEquals("当前没有联动信息保存", ShadowToast.getTextOfLatestToast());
		addRow(a, "有人回家", 0, 0, 2, 0);
		Stand.click(a, "sure");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("{\"NAME\":\"有人回家\",\"TYPE\":\"A\",\"STATE\":\"T\",\"IMAGE\":\"0\"}",
				Backend.GSON.toJson(smart.linkages.get(0).get("master")));
		assertEquals("[{\"TYPE\":\"A\",\"SRCCELLID\":\"" + u1 + "\",\"SRCSTATE\":\"T\",\"EXECELLID\":\"回家\","
				+ "\"EXESTATE\":\"T\",\"EXETYPE\":\"B\"}]", linkage(0));
		List<Map<String, Object>> running = ((IndoorUnit) UCSManager.device(MAC.replace(":", ""))).linkages;
		assertEquals(1, running.size());
	}

	@Test
	public void savesTimedAndConditionLinkages() {
		SmartLinkageAddActivity a = start(SmartLinkageAddActivity.class, null, null);
		((Spinner) a.findViewById(R.id.linkage_type)).setSelection(1);
		Stand.settle();
		ViewGroup row = addRow(a, "早起", -1, -1, 0, 1);
		row.findViewById(R.id.equipment1).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("7:30", ((TextView) row.findViewById(R.id.equipment1)).getText());
		Stand.click(a, "sure");
		assertEquals("[{\"TYPE\":\"B\",\"EXECELLID\":\"" + u1 + "\",\"EXESTATE\":\"F\",\"EXETYPE\":\"A\",\"TIME\":\"7:30\"}]", linkage(0));
		a = start(SmartLinkageAddActivity.class, null, null);
		((Spinner) a.findViewById(R.id.linkage_type)).setSelection(2);
		Stand.settle();
		addRow(a, "随开", 1, 1, 0, 0);
		Stand.click(a, "sure");
		assertEquals("C", ((Map<?, ?>) smart.linkages.get(1).get("master")).get("TYPE"));
		assertEquals("[{\"TYPE\":\"C\",\"SRCCELLID\":\"" + u2 + "\",\"SRCSTATE\":\"F\",\"EXECELLID\":\"" + u1
				+ "\",\"EXESTATE\":\"T\",\"EXETYPE\":\"A\"}]", linkage(1));
	}

	@Test
	public void listsEditsAndDeletesLinkages() throws Exception {
		SmartLinkageAddActivity add = start(SmartLinkageAddActivity.class, null, null);
		addRow(add, "有人回家", 0, 0, 1, 0);
		Stand.click(add, "sure");
		SmartLinkageMainActivity a = start(SmartLinkageMainActivity.class, null, null);
		ListView list = (ListView) a.findViewById(R.id.message_listView1);
		assertEquals("有人回家", row(list, 0));
		tap(list, 0);
		SmartLinkageAddActivity edit = follow(a);
		assertEquals("报警联动", ((TextView) edit.findViewById(R.id.linkage_txt)).getText());
		assertFalse(page(edit).findViewById(R.id.value2).isEnabled());
		Stand.click(edit, "sure");
		Spinner state = (Spinner) page(edit).findViewById(R.id.value2);
		assertTrue(state.isEnabled());
		state.setSelection(1);
		Stand.settle();
		Stand.click(edit, "sure");
		assertEquals(1, smart.linkages.size());
		assertTrue(linkage(0), linkage(0).contains("\"EXECELLID\":\"" + u2 + "\",\"EXESTATE\":\"F\""));
		longPress(list, 0);
		inDialog(R.id.tv_confirm);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
		assertTrue(smart.linkages.isEmpty());
		assertTrue(((IndoorUnit) UCSManager.device(MAC.replace(":", ""))).linkages.isEmpty());
	}

	@Test
	public void listFollowsAnEmptyOrUnreadableReload() {
		smart.linkages.add(Map.of("INDOORUNITID", unitId, "master", Map.of("NAME", "有人回家"), "detail", List.of()));
		ActivityController<SmartLinkageMainActivity> ctl = Robolectric.buildActivity(SmartLinkageMainActivity.class).setup();
		Stand.settle();
		ListView list = (ListView) ctl.get().findViewById(R.id.message_listView1);
		assertEquals("有人回家", row(list, 0));
		smart.linkages.clear();
		ctl.pause().resume();
		Stand.settle();
		assertEquals(0, rows(list));
		((Backend) ReflectionHelpers.getField(smart, "b")).route("/appIndoorUnit/getLinkage.do", r -> "<html>502</html>");
		ctl.pause().resume();
		Stand.settle();
		assertEquals(0, rows(list));
	}
}
