package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** My Bluetooth keys (翠苑小区 gate and 1栋1单元), the scan, opening a door, and a lock's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothActivityTest {
	private static final String CELL_LOCK = "DM11B10101";

	@Before
	public void setUp() {
		Resident.house(Stand.backend(), true);
		LibDevModel.clearLocks();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	private static ListView keys() {
		BlueToothActivity a = Robolectric.buildActivity(BlueToothActivity.class).setup().get();
		Stand.settle();
		return (ListView) Stand.view(a, "device_listview");
	}

	private static android.view.View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String name(ListView lv, int position) {
		return ((TextView) row(lv, position).findViewById(R.id.item_text)).getText().toString();
	}

	private static void tap(ListView lv, int position) {
		lv.performItemClick(null, position, position);
		Stand.settle();
	}

	@Test
	public void listsMyKeysWithTheLockInRangeFirst() {
		LibDevModel.addLock(CELL_LOCK, 2, "a17e44c90b3d6e25");
		ListView lv = keys();

		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("1栋1单元蓝牙锁", name(lv, 0));
		assertEquals("翠苑小区东门蓝牙锁", name(lv, 1));
		ImageView icon = (ImageView) row(lv, 0).findViewById(R.id.item_img);
		assertEquals(R.drawable.lock_scaned, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void opensTheLockInRange() {
		LibDevModel.Lock lock = LibDevModel.addLock(CELL_LOCK, 2, "a17e44c90b3d6e25");
		tap(keys(), 0);

		assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lock.opened);
	}

	@Test
	public void aLockOutOfRangeTimesOut() {
		tap(keys(), 0);

		assertEquals("开门超时", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noKeysInACommunityWithoutBluetoothLocks() {
		PrefrenceUtils.saveUser("COMMUNITYID", "21", RuntimeEnvironment.getApplication());
		ListView lv = keys();

		assertEquals("当前没有蓝牙钥匙", ShadowToast.getTextOfLatestToast());
		assertEquals(null, lv.getAdapter());
	}

	@Test
	public void asksToTurnBluetoothOn() {
		LibDevModel.Lock lock = LibDevModel.addLock(CELL_LOCK, 2, "a17e44c90b3d6e25");
		ListView lv = keys();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		tap(lv, 0);

		assertEquals("请打开蓝牙", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lock.opened);
	}

	// ---- BlueToothSetWIFIActivity, reached from a key's Wi-Fi icon

	private static BlueToothSetWIFIActivity wifiScreen(String phoneSsid) {
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(phoneSsid);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		ListView lv = keys();
		row(lv, 0).findViewById(R.id.set_wifi).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BlueToothSetWIFIActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(BlueToothSetWIFIActivity.class, next).setup().get();
	}

	@Test
	public void givesTheLockThePhonesWifi() {
		LibDevModel.Lock lock = LibDevModel.addLock(CELL_LOCK, 2, "a17e44c90b3d6e25");
		BlueToothSetWIFIActivity a = wifiScreen("HomeWifi");
		assertEquals("HomeWifi", ((TextView) Stand.view(a, "et_wifi_name")).getText().toString());
		Stand.type(a, "et_wifi_pwd", "pass1234");
		Stand.click(a, "tv_set_wifi");

		assertEquals("WIFI设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("HomeWifi", lock.wifi.getString("com.intelligoo.sdk.ConstantsUtils.AP_NAME"));
		assertEquals("pass1234", lock.wifi.getString("com.intelligoo.sdk.ConstantsUtils.AP_PASSWORD"));
	}

	@Test
	public void wifiNeedsANameAndALockInRange() {
		BlueToothSetWIFIActivity a = wifiScreen("HomeWifi");
		Stand.click(a, "tv_set_wifi");
		assertEquals("WIFI设置超时", ShadowToast.getTextOfLatestToast());

		Stand.type(a, "et_wifi_name", "");
		Stand.click(a, "tv_set_wifi");
		assertEquals("WIFI名称不能为空", ShadowToast.getTextOfLatestToast());
	}
}
