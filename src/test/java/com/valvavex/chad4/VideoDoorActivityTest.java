package com.valvavex.chad4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevio.service.ConnectionService;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Calls through the intercom: watching a door unit, and calling another home. */
@RunWith(RobolectricTestRunner.class)
public class VideoDoorActivityTest {
	private Application app;
	private ServiceController<ConnectionService> service;
	private boolean doorAnswers = true;

	@Before
	public void setUp() {
		Stand.backend();
		app = RuntimeEnvironment.getApplication();
		UCSManager.addDevice("AABBCCDDEEFF", new UCSManager.Device() {
			@Override
			public String onMessage(String fromId, String content) {
				return null;
			}

			@Override
			public boolean onCall(String fromId, boolean video) {
				return doorAnswers && video;
			}
		});
		UCSManager.addAccount("token-1");
		PrefrenceUtils.saveUser("LOGINTOKEN", "token-1", app);
		service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
		Stand.settle();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	private Activity door(String mac) {
		Intent i = new Intent(app, VideoDoorActivity.class).putExtra("MacName", "1号门口机").putExtra("MacId", mac);
		Activity a = Robolectric.buildActivity(VideoDoorActivity.class, i).setup().get();
		Stand.settle();
		return a;
	}

	private static String text(Activity a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	@Test
	public void watchDoorUnitThenHangUp() {
		Activity a = door("AC233F110101");
		assertEquals("1号门口机", text(a, "tv_name"));
		assertTrue(text(a, "tv_time").matches("60|59"));
		Stand.click(a, "rl_hanup");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineOrRefusingDoorUnitClosesTheScreen() {
		Activity a = door("AC233F110002");
		assertEquals("", text(a, "tv_time"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.isFinishing());
		doorAnswers = false;
		a = door("AABBCCDDEEFF");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.isFinishing());
	}

	private Activity home(Class<? extends Activity> screen, String phones) {
		PrefrenceUtils.saveUser("PHONE_ARRAY", phones, app);
		PrefrenceUtils.saveUser("CALL_HUHU_COUNT", "0", app);
		Intent i = new Intent(app, screen).putExtra("userName", "1栋2单元0304室")
				.putExtra("userId", phones.split("\\|")[0]).putExtra("call_type", 1);
		Activity a = Robolectric.buildActivity(screen, i).setup().get();
		Stand.settle();
		return a;
	}

	@Test
	public void homeCallTriesTheNextNumberUntilOneAnswers() {
		UCSManager.addDevice("13800000003", (from, content) -> null);
		Activity a = home(AudioConverseActivity.class, "13800000002|13800000003");
		assertEquals("1栋2单元0304室", text(a, "tv_name"));
		assertEquals("通话中", text(a, "tv_time"));
		assertEquals("1", PrefrenceUtils.getStringUser("CALL_HUHU_COUNT", app));
		Stand.click(a, "rl_hanup");
		assertTrue(a.isFinishing());
	}

	@Test
	public void homeCallWithNobodyOnlineFails() {
		Activity a = home(VideoConverseActivity.class, "13800000002|13800000004");
		assertTrue(a.isFinishing());
		assertEquals("对方不在线", ShadowToast.getTextOfLatestToast());
	}
}
