package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IndoorUnitActivityTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		flat();
	}

	private ListView list(IndoorUnitActivity a) {
		return (ListView) a.findViewById(R.id.message_listView1);
	}

	@Test
	public void listsMyUnitsAndSelectsOne() {
		smart.addUnit("42", "7", "DD:EE:FF:00:00:01");
		smart.addUnit("43", "7", "DD:EE:FF:00:00:02");
		IndoorUnitActivity a = start(IndoorUnitActivity.class, null, null);
		assertEquals(2, rows(list(a)));
		assertTrue(row(list(a), 1).contains("室内机MAC:DD:EE:FF:00:00:01"));
		tap(list(a), 1);
		assertEquals("DD:EE:FF:00:00:01", PrefrenceUtils.getStringUser("MAC", ctx));
		assertEquals(String.valueOf(smart.units.get(1).get("INDOORUNITID")), PrefrenceUtils.getStringUser("INDOORUNITID", ctx));
		assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	private void register(IndoorUnitActivity a, String mac) {
		Stand.click(a, "add_housing");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText et = (EditText) ((android.view.ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
		et.setText(mac);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stand.settle();
	}

	@Test
	public void registersUnitByMac() {
		IndoorUnitActivity a = start(IndoorUnitActivity.class, null, null);
		register(a, "01:02:03:04:05:06");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(list(a)));
		assertTrue(row(list(a), 1).contains("01:02:03:04:05:06"));
		register(a, "01:02:03:04:05:06");
		assertEquals("该室内机已注册", ShadowToast.getTextOfLatestToast());
		register(a, "");
		assertEquals("室内主机的mac不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, smart.units.size());
	}

	@Test
	public void deletesUnit() {
		IndoorUnitActivity a = start(IndoorUnitActivity.class, null, null);
		longPress(list(a), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Stand.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list(a)));
		assertTrue(smart.units.isEmpty());
	}

	@Test
	public void saysWhenThereIsNone() {
		smart.units.clear();
		start(IndoorUnitActivity.class, null, null);
		assertEquals("当前没有消息数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshShowsThatNoneIsLeft() throws Exception {
		IndoorUnitActivity a = start(IndoorUnitActivity.class, null, null);
		assertEquals(1, rows(list(a)));
		smart.units.clear();
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.main_srl_view), "mListener")).onRefresh();
		waitMs(2000);
		assertEquals("当前没有消息数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list(a)));
	}
}
