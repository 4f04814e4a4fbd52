package com.valvavex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanlevio.service.ConnectionService;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.BillList;
import com.valvavex.nxz2017.HousingList;
import com.valvavex.nxz2017.Login_Activity;
import com.valvavex.nxz2017.NoticeList;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.Start_Main;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The pushes by type, shown and opened, and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final CloudPushService push = PushServiceFactory.getCloudPushService();

	@Before
	public void setUp() {
		Stand.backend();
		// the phone's speaker plays the alarm it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	private void notify(String type, String body) {
		push.notify(app, "通知", "内容", Map.of("type", type, "body", body));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent opened(String type) {
		push.open(app, "通知", "1栋1单元门口机", Map.of("type", type));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void announcementShowsTheBadgeOnTheHomeGrid() {
		Start_Main a = Robolectric.buildActivity(Start_Main.class).setup().get();
		notify("13", "");
		GridView grid = (GridView) Stand.view(a, "function_grid");
		View notices = grid.getAdapter().getView(3, null, grid);
		assertEquals(R.drawable.advertisement_hava, shadowOf(notices.findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId());
		assertEquals("false", PrefrenceUtils.getStringUser("SUPERCRIPT", app));
	}

	@Test
	public void doorCallStartsTheIntercom() {
		notify("14", "1栋1单元门口机");
		assertEquals("1栋1单元门口机", Util.dooraddress);
		assertEquals(ConnectionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("YZXLOGIIN", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void alarmRingsAndVibratesUntilOpenedOr40Seconds() {
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		notify("110", "");
		assertTrue(MyMessageReceiver.mp.isPlaying() && shadowOf(vibrator).isVibrating());
		opened("110");
		assertFalse(MyMessageReceiver.mp.isPlaying() || shadowOf(vibrator).isVibrating());

		notify("110", "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertFalse(MyMessageReceiver.mp.isPlaying() || shadowOf(vibrator).isVibrating());
	}

	@Test
	public void openingAPushOpensItsScreen() {
		Object[][] cases = {{"2", HousingList.class}, {"4", HousingList.class}, {"13", NoticeList.class},
				{"15", BillList.class}, {"14", Start_Main.class}, {"1", Start_Main.class}};
		for (Object[] c : cases) {
			Intent i = opened((String) c[0]);
			assertEquals(((Class<?>) c[1]).getName(), i.getComponent().getClassName());
			assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		assertEquals(1, opened("2").getIntExtra("index", 0));
		assertEquals(2, opened("4").getIntExtra("num", 0));
		assertEquals("1栋1单元门口机", Util.dooraddress);
	}

	@Test
	public void loginElsewhereLogsOut() {
		PrefrenceUtils.saveUser("state", "2", app);
		PrefrenceUtils.saveUser("ISLOGIN", "true", app);
		app.sendBroadcast(new Intent("LOGINBACK").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该账号已在其他设备登录，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(Login_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		long end = System.currentTimeMillis() + 3000;
		while (!"0".equals(PrefrenceUtils.getStringUser("state", app)) && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertEquals("", PrefrenceUtils.getStringUser_("ISLOGIN", app));
	}
}
