package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanlevio.api.UCSService;
import com.lanlevio.service.ConnectionService;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** My houses: the list, switching the current one, deleting one, the house approved and deleted pushes. */
@RunWith(RobolectricTestRunner.class)
public class HousingListTest {
	private Backend b;
	private Map<String, Object> pending;

	@Before
	public void setUp() {
		b = Stand.backend();
		Resident.house(b, true);
		pending = b.housing.addHouse(Resident.ID, 10102, "张三", "330106199001011234", "1");
	}

	private static HousingList open(Intent intent) {
		HousingList a = Robolectric.buildActivity(HousingList.class, intent).setup().get();
		Stand.settle();
		return a;
	}

	private static String row(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void listsMyHousesWithTheirState() {
		ListView lv = (ListView) Stand.view(open(null), "message_listView1");
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("1栋1单元0101室", row(lv, 0, R.id.tv_unit));
		assertEquals("当前房屋", row(lv, 0, R.id.tv_state));
		assertEquals("审核中", row(lv, 1, R.id.tv_state));
	}

	@Test
	public void switchesToAnApprovedHouseOnly() {
		b.housing.approve((Integer) pending.get("RID"));
		HousingList a = open(null);
		ListView lv = (ListView) Stand.view(a, "message_listView1");
		lv.performItemClick(null, 1, 1);
		Tabs.until(a::isFinishing);
		assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("翠苑小区1栋1单元0102室", Tabs.pref("HOUSING"));
		assertEquals("10102", Tabs.pref("UNITID"));
		assertEquals("501", Tabs.pref("OPERID"));
	}

	@Test
	public void aPendingHouseCannotBeChosen() {
		HousingList a = open(null);
		((ListView) Stand.view(a, "message_listView1")).performItemClick(null, 1, 1);
		assertEquals("该房屋还没有审核通过...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesAHouseAfterConfirming() {
		MainActivity.isRefresh = false;
		HousingList a = open(null);
		ListView lv = (ListView) Stand.view(a, "message_listView1");
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Stand.settle();

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, b.account.housesOf(Resident.ID).size());
		assertEquals("3", Tabs.pref("state"));
		assertTrue(a.isFinishing() && MainActivity.isRefresh);
	}

	@Test
	public void noHouseSaysSo() {
		b.account.housesOf(Resident.ID).clear();
		open(null);
		assertEquals("当前没有消息数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theApprovedPushMakesTheHouseCurrentAndLogsInTheIntercom() {
		b.account.housesOf(Resident.ID).remove(0);
		Tabs.prefs("state", "3");
		b.housing.approve((Integer) pending.get("RID"));
		Robolectric.buildService(ConnectionService.class).create();
		PushServiceFactory.getCloudPushService().open(RuntimeEnvironment.getApplication(), "房屋认证", "审核通过", Map.of("type", "2"));
		shadowOf(Looper.getMainLooper()).idle();
		open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Tabs.until(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", Tabs.pref("state"));
		assertEquals("翠苑小区1栋1单元0102室", Tabs.pref("HOUSING"));
		assertEquals("501", Tabs.pref("OPERID"));
		Stand.settle();
		assertTrue(UCSService.isConnected());
	}

	@Test
	public void theHouseDeletedPushIsConfirmed() {
		HousingList a = open(new Intent().putExtra("num", 2));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("当前绑定房屋已被删除", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stand.settle();
		assertTrue(a.isFinishing());
	}
}
