package com.valvavex.cat110;

import static com.valvavex.host.ShadowMobileWindowsActivity.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvelin.cat110appsdk.Cat110SDKActivity;
import com.valvavex.host.ShadowCat110SDKActivity;
import com.valvavex.host.ShadowMobileWindowsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Cat110 SDK activity on the native core's stand-in: the cloud and the alarm devices are out of
 * reach, so accepted requests are answered as not reachable (-1) a moment later.
 */
@RunWith(RobolectricTestRunner.class)
public class Cat110SDKActivityTest {

	private Cat110SDKActivity a;
	private final List<String> got = new ArrayList<>();

	@Before
	public void start() {
		ShadowMobileWindowsActivity.reset();
		ShadowCat110SDKActivity.reset();
		ShadowCat110SDKActivity.device(42, 0, 1, 2, 3);
		ShadowCat110SDKActivity.config(42, "arming", "1");
		ShadowCat110SDKActivity.message(1, 42, "客厅门磁报警", 2);
		ShadowCat110SDKActivity.message(2, 42, "烟感报警", 3);
		ShadowCat110SDKActivity.message(3, 42, "电量低", 1);
		a = Robolectric.buildActivity(Cat110SDKActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Cat110SDKActivity.MsgIdAndServerTime[] msgs() {
		Cat110SDKActivity.MsgIdAndServerTime m = a.new MsgIdAndServerTime();
		m.msgId = 1;
		m.serverTime = 10;
		return new Cat110SDKActivity.MsgIdAndServerTime[] {m};
	}

	private Cat110SDKActivity.OnBindStatusListener binding(String name) {
		return new Cat110SDKActivity.OnBindStatusListener() {
			public void onCountdown(int seconds) {
				got.add(name + " " + seconds);
			}

			public void onDeviceConnectedWithRouter() {
				got.add(name + " connected");
			}

			public void onBindResult(int result) {
				got.add(name + " result " + result);
			}
		};
	}

	@Test
	public void everyRequestReachesTheCoreAndIsAnsweredThroughItsCallback() {
		a.getSharedPreferences("settings", 0).edit().putString("last_login_username", "zhang").commit();
		a.markMsgsAsRead(msgs(), r -> got.add("read " + r));
		a.deleteMsgs(msgs(), r -> got.add("delete " + r));
		a.tryLastLogin((r, in) -> got.add("last " + r + " " + in));
		a.queryDeviceShareList(42, (n, list) -> got.add("shares " + n));
		a.sendShareInvitation("13800000002", (r, uid, type) -> got.add("invite " + r));
		a.appendShareInvitation(42, 0, "13800000002", 9, "家人", (r, code) -> got.add("append " + r));
		a.sendAccountRegister("zhang", "abc123", (r, uid, min, re) -> got.add("register " + r));
		a.submitAccountRegister("zhang", "abc123", 9, "1234", (r, uid) -> got.add("register submit " + r));
		a.sendFindpass("zhang", "13800000001", (r, uid, min, re) -> got.add("findpass " + r));
		a.submitFindpass("zhang", "13800000001", 9, "1234", r -> got.add("findpass submit " + r));
		a.modifyPassword("abc123", "abc456", r -> got.add("password " + r));
		a.sendVerifymobile("zhang", "13800000001", (r, uid, min, re) -> got.add("verify " + r));
		a.submitVerifymobile("zhang", 9, "1234", r -> got.add("verify submit " + r));
		a.sendPhoneNumBind("zhang", "13800000001", (r, uid, min, re) -> got.add("phone " + r));
		a.submitPhoneNumBind("zhang", 9, "1234", r -> got.add("phone submit " + r));
		a.sendCommandToDevice(42, 0, "arm", "1", r -> got.add("command " + r));
		a.updateConfig(42, "arming", "0", r -> got.add("config " + r));
		a.deleteBind(42, 0, r -> got.add("unbind " + r));
		assertEquals(Arrays.asList(), got);

		idle();
		assertEquals(Arrays.asList("read -1", "delete -1", "last -1 false", "shares 0", "invite -1", "append -1",
				"register -1", "register submit -1", "findpass -1", "findpass submit -1", "password -1", "verify -1",
				"verify submit -1", "phone -1", "phone submit -1", "command -1", "config -1", "unbind -1"), got);
		assertTrue(events.containsAll(Arrays.asList("sdk markMsgsAsRead [1,10;]", "sdk tryLastLogin [zhang]",
				"sdk sendCommandToDevice [42, arm, 1]", "sdk submitPhoneNumBind [zhang, 1234]")));
	}

	@Test
	public void requestsTheCoreDoesNotAcceptAreToldAtOnce() {
		a.sendAccountRegister("", "abc123", (r, uid, min, re) -> got.add("register " + r));
		a.tryLastLogin((r, in) -> got.add("last " + r + " " + in));
		a.queryDeviceShareList(7, (n, list) -> got.add("shares " + n + " " + list));
		a.sendCommandToDevice(7, 0, "arm", "1", r -> got.add("command " + r));
		a.queryMsgList(2, 1, (n, list) -> got.add("messages " + n));
		a.startBind("", "abc123", binding("bind"));
		assertEquals(Arrays.asList("register -1", "last -1 false", "shares -1 null", "command -1", "messages -1",
				"bind result -1"), got);
		idle();
		assertEquals(6, got.size());
	}

	@Test
	public void aRequestWhileTheSameIsPendingFailsOrWaitsItsTurn() {
		a.getSharedPreferences("settings", 0).edit().putString("last_login_username", "zhang").commit();
		a.modifyPassword("abc123", "abc456", r -> got.add("password " + r));
		a.modifyPassword("abc123", "abc789", r -> got.add("password again " + r));
		a.tryLastLogin((r, in) -> got.add("last " + r));
		a.tryLastLogin((r, in) -> got.add("last again " + r));
		a.sendCommandToDevice(42, 0, "arm", "1", r -> got.add("arm " + r));
		a.sendCommandToDevice(42, 0, "disarm", "1", r -> got.add("disarm " + r));
		assertEquals(Arrays.asList("password again -1"), got);
		assertEquals(1, events.stream().filter(e -> e.startsWith("sdk sendCommandToDevice")).count());
		idle();
		assertEquals(Arrays.asList("password again -1", "password -1", "last -1", "arm -1", "disarm -1"), got);
	}

	@Test
	public void theCoresListsAndLoginReachTheApp() {
		assertEquals(1, a.getDeviceCount());
		assertEquals(42, a.getDeviceItem(0).pid);
		assertEquals(3, a.getDeviceItem(0).colorType);
		assertEquals("1", a.findConfigValue(42, "arming"));
		a.queryMsgList(1, 2, (n, list) -> got.add(n + " " + list[0].content + "," + list[1].content));
		idle();
		assertEquals(Arrays.asList("2 烟感报警,电量低"), got);

		a.setEventListener((Cat110SDKActivity.OnEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Cat110SDKActivity.OnEventListener.class},
				(p, m, args) -> got.add(m.getName() + (args == null ? "" : " " + args[0])) ? null : null));
		a.login("oem-cert", "zhang", "abc123", null);
		a.loginAsGuest("oem-cert");
		a.quit();
		idle();
		assertEquals(Arrays.asList("onConnectionStatusChanged 4", "onConnectionStatusChanged 4", "onQuit"),
				got.subList(1, got.size()));
		try {
			a.login("oem-cert", "zhang", "", null);
			throw new AssertionError("an empty password was sent");
		} catch (IllegalArgumentException expected) {
			assertTrue(events.contains("sdk login zhang"));
		}
	}

	@Test
	public void aWifiBindCountsDownUntilNoDeviceCameThenFailsAndCanBeStopped() {
		a.startBind("HomeWiFi", "abc123", binding("bind"));
		a.startBind("HomeWiFi", "abc123", binding("again"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("again result -1", got.get(0));
		assertEquals(Arrays.asList("bind 60", "bind 1", "bind result -1"),
				Arrays.asList(got.get(1), got.get(60), got.get(61)));

		got.clear();
		a.startBind("HomeWiFi", "abc123", binding("bind"));
		idle();
		a.stopBind();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(Arrays.asList("bind 60"), got);
		assertTrue(events.contains("sdk stopBind"));
	}
}
