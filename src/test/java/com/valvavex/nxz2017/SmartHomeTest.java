package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.app.App;
import com.valvavex.host.Stand;
import com.valvavex.host.Backend;
import com.valvavex.nxz2017.fragment.SmartHomeGlobalFragment;
import com.valvavex.nxz2017.fragment.SmartHomeIRFragment;
import com.valvavex.nxz2017.fragment.SmartHomeSceneFragment;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The smart-home tab (SmartHome) with its pages, its settings behind a password, and SmartSetActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {

	private FragmentActivity a;

	@Before
	public void setUp() {
		flat("D");
		SmartHome.isSetMM = false;
	}

	private void show() {
		a = host(new SmartHome());
	}

	private int page() {
		return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
	}

	@Test
	public void switchesPages() {
		smart.alarm(unitId, (String) cell("D").get("UID"), "门被打开");
		show();
		assertEquals(0, page());
		assertEquals(a.getResources().getColor(R.color.orange), ((TextView) a.findViewById(R.id.tv_scene)).getCurrentTextColor());
		Stand.click(a, "layout_security");
		assertEquals(2, page());
		assertEquals(a.getResources().getColor(R.color.white), ((TextView) a.findViewById(R.id.tv_scene)).getCurrentTextColor());
		assertEquals(1, rows((ListView) a.findViewById(R.id.lv_smart_security)));
		Stand.click(a, "layout_video");
		assertEquals(1, page());
		assertEquals(View.GONE, a.findViewById(R.id.regis_back).getVisibility());
	}

	private void password(String pwd) {
		Stand.click(a, "smart_set");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((android.view.ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText(pwd);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stand.settle();
	}

	@Test
	public void opensSettingsBehindThePassword() {
		show();
		password("");
		assertEquals("输入密码不能为空！", ShadowToast.getTextOfLatestToast());
		password("000000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		password("123456");
		assertEquals(SmartSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ShadowAlertDialog.reset();
		Stand.click(a, "smart_set");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(SmartSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logsOutOfTheCameraAccount() throws Exception {
		App.getOpenSDK().setAccessToken("ez-token");
		EZDeviceInfo camera = new EZDeviceInfo();
		camera.setDeviceSerial("C1");
		camera.setDeviceName("门口");
		App.getOpenSDK().devices.add(camera);
		show();
		Stand.click(a, "layout_video");
		ListView cameras = (ListView) a.findViewById(R.id.lv_camera);
		until(() -> rows(cameras) == 1);
		assertEquals("门口 (C1)", row(cameras, 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.regis_back).getVisibility());
		Stand.click(a, "regis_back");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> a.findViewById(R.id.regis_back).getVisibility() == View.GONE && rows(cameras) == 0);
		assertEquals(View.GONE, a.findViewById(R.id.regis_back).getVisibility());
		assertEquals(0, rows(cameras));
	}

	@Test
	public void settingsMenuOpensEachScreen() {
		SmartSetActivity s = start(SmartSetActivity.class, null, null);
		Stand.click(s, "tongzhi");
		assertEquals(SmartHomeQuYuActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		Stand.click(s, "zhangdan");
		assertNull(shadowOf(s).getNextStartedActivity());
		Stand.click(s, "regis_back");
		assertTrue(s.isFinishing());
	}

	@Test
	public void scenePageListensOnceAndVideoPageIsTheSecond() {
		show();
		Stand.click(a, "layout_security");
		Stand.click(a, "layout_scene");
		assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent(SmartHomeSceneFragment.UPDATE_STATE)).size());
		SmartHome.goVideoPager();
		Stand.settle();
		assertEquals(1, page());
	}

	@Test
	public void screensStayOpenOnAnUnreadableReply() {
		Backend b = ReflectionHelpers.getField(smart, "b");
		for (String p : new String[] {"getScene.do", "getArea.do", "getIndoorUnitCell.do", "getEt.do", "getIndoorUnitCellAlarm.do"}) {
			b.route("/appIndoorUnit/" + p, r -> "<html>502</html>");
		}
		for (Class<? extends android.app.Activity> c : java.util.List.of(SmartHomeChangjingActivity.class, SmartHomeControlAddActivity.class,
				SmartQingjingAdd.class, SensorDoorActivity.class, SensorGasActivity.class, SensorHumanActivity.class,
				SensorSmokeActivity.class, SensorSosActivity.class, SensorWaterActivity.class)) {
			assertFalse(start(c, "info", info("D")).isFinishing());
		}
		assertFalse(start(SmartHomeHongwaiChildActivity.class, "CELLID", (String) cell("D").get("UID")).isFinishing());
		host(new SmartHomeGlobalFragment());
		host(new SmartHomeSceneFragment());
		host(new SmartHomeIRFragment());
	}
}
