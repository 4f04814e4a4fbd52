package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.SmartQuyu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeQuYuActivityTest {

	private SmartHomeQuYuActivity a;
	private ListView list;

	@Before
	public void setUp() {
		flat("A");
		smart.addScene(unitId, "卧室", "1", "B");
		cell("A").put("AREANAME", "卧室");
		a = start(SmartHomeQuYuActivity.class, null, null);
		list = (ListView) a.findViewById(R.id.message_listView1);
	}

	private void nameAndConfirm(View window, String name) {
		((EditText) window.findViewById(R.id.title)).setText(name);
		window.findViewById(R.id.popu_surer).performClick();
		Stand.settle();
	}

	@Test
	public void addsAreaWithIcon() {
		assertEquals(1, rows(list));
		Stand.click(a, "add");
		View window = popup();
		nameAndConfirm(window, "");
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		window.findViewById(R.id.img).performClick();
		tap((ListView) popup().findViewById(R.id.popu_content), 3);
		nameAndConfirm(window, "客厅");
		until(() -> rows(list) == 2);
		assertEquals(2, rows(list));
		assertEquals("客厅", row(list, 1));
		assertEquals("3", smart.scenes.get(1).get("ICONURL"));
		Stand.click(a, "add");
		nameAndConfirm(popup(), "客厅");
		assertEquals("该名称已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renamesArea() {
		longPress(list, 0);
		inDialog(R.id.tv_edit);
		assertEquals("卧室", ((EditText) popup().findViewById(R.id.title)).getText().toString());
		nameAndConfirm(popup(), "主卧");
		until(() -> row(list, 0).equals("主卧"));
		assertEquals("主卧", row(list, 0));
		assertEquals("主卧", cell("A").get("AREANAME"));
		assertEquals("1", smart.scene(unitId, "主卧").get("ICONURL"));
	}

	@Test
	public void deletesArea() {
		longPress(list, 0);
		inDialog(R.id.tv_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
		assertNull(cell("A").get("AREANAME"));
	}

	@Test
	public void opensAreaDevices() {
		tap(list, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SmartHomeControlActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("卧室", ((SmartQuyu) next.getSerializableExtra("deviceInfo")).getMaster().getSCENENAME());
	}
}
