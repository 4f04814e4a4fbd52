package com.valvavex.cat110;

import static com.valvavex.host.ShadowMobileWindowsActivity.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lorvelin.cat110.Cat110Activity;
import com.lorvelin.cat110.Cat110NotifyService;
import com.lorvelin.cat110.Cat110NotifyServiceThread;
import com.lorvelin.cat110.ICat110Activity;
import com.lorvelin.cat110.ICat110NotifyService;
import com.valvavex.host.ShadowCat110NotifyService;
import com.valvavex.host.ShadowMobileWindowsActivity;
import com.valvavex.host.Stand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The push/notify service, as the Cat110 app binds it and as the native core drives it. */
@RunWith(RobolectricTestRunner.class)
public class Cat110NotifyServiceTest {

	private Application app;

	@Before
	public void start() {
		Stand.backend();
		app = RuntimeEnvironment.getApplication();
		ShadowMobileWindowsActivity.reset();
		ShadowCat110NotifyService.reset();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app.getSharedPreferences("settings", 0).edit().putString("push_enabled", "1").putString("gateway", "gw.cat110:7000")
				.putString("last_login_username", "13800000001").putString("last_login_password", "abc123")
				.putString("app_id", "cat110").commit();
	}

	@After
	public void stop() {
		System.clearProperty("robolectric.bindRealServices");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private Notification notification(int id) {
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
	}

	@Test
	public void theAppStartsAndBindsTheServiceWhichHandsThePushSettingsToTheCore() throws Exception {
		System.setProperty("robolectric.bindRealServices", "true");
		Cat110Activity a = Robolectric.buildActivity(Cat110Activity.class).setup().get();
		idle();
		assertEquals(Cat110NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ICat110NotifyService s = a.mNotifyService;
		assertNotNull(s);
		assertTrue(events.contains("push init"));
		assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("push cond 1 gw.cat110:7000 13800000001 ")));
		waitFor(() -> events.contains("sync with push true"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(30, s.pushGetServiceElapsedSeconds());
		assertEquals(0, s.pushCondChanged(0, 0, "", "", "", "", 0));
		int before = events.size();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		List<String> onNetwork = events.subList(before, events.size());
		assertTrue(onNetwork.toString(), onNetwork.stream().anyMatch(e -> e.startsWith("push cond 0 "))
				&& onNetwork.contains("push home trigger "));
		s.activeMe();
		assertEquals(Cat110Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Cat110NotifyServiceThread core = ShadowCat110NotifyService.serviceThread;
		core.postUpdateGateway("gw2.cat110:7000");
		core.postHomeEventRecordChanged();
		waitFor(() -> events.stream().filter("sync with push true"::equals).count() == 2);
		assertEquals("gw2.cat110:7000", app.getSharedPreferences("settings", 0).getString("gateway", ""));

	}

	@Test
	public void aPushIsNotifiedWithItsSoundWhichStopsWhenSwipedAwayOrAfterTenSeconds() throws Exception {
		ServiceController<Cat110NotifyService> c = Robolectric.buildService(Cat110NotifyService.class).create();
		waitFor(() -> ShadowCat110NotifyService.serviceThread != null);
		Cat110NotifyServiceThread core = ShadowCat110NotifyService.serviceThread;
		core.postShowNotify(7, "Cat110", "客厅门磁报警", "alarm");
		idle();
		Notification n = notification(7);
		assertEquals("客厅门磁报警", n.tickerText.toString());
		assertEquals(Cat110Activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		MediaPlayer sound = (MediaPlayer) field(c.get(), "mWavPlayer");
		assertTrue(sound.isPlaying() && sound.isLooping());

		n.deleteIntent.send();
		idle();
		c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		assertNull(field(c.get(), "mWavPlayer"));
		assertFalse(sound.isPlaying());
		assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

		core.postShowNotify(8, "Cat110", "烟感报警", "alarm");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(field(c.get(), "mWavPlayer"));

		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		core.postShowNotify(9, "Cat110", "燃气报警", "siren");
		core.postShowNotify(10, "Cat110", "水浸报警", "alarm");
		idle();
		assertEquals("燃气报警", notification(9).tickerText.toString());
		assertEquals("水浸报警", notification(10).tickerText.toString());
		assertNull(field(c.get(), "mWavPlayer"));
	}

	@Test
	public void homePresenceScansTellTheCoreAndTheAppOfTheCellsAndWifiAround() throws Exception {
		app.getSharedPreferences("settings", 0).edit().putString("home_trigger", "aa:bb:cc:dd:ee:01").commit();
		WifiManager wifi = app.getSystemService(WifiManager.class);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeWiFi", "aa:bb:cc:dd:ee:01", "", -50, 2412)));
		shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(
				CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460")
						.setMnc("00").setCi(12345).setTac(678).build()).build()));
		ICat110NotifyService s = ICat110NotifyService.Stub.asInterface(
				Robolectric.buildService(Cat110NotifyService.class).create().get().onBind(new Intent()));
		assertEquals(1, s.pushGetHomeEventStatus());
		String scan = s.pushGetHomeEventScanResults();
		assertTrue(scan, scan.contains("aa:bb:cc:dd:ee:01") && scan.contains("\"cell_id\":12345"));
		assertTrue(events.contains("push scan " + scan));

		List<String> told = new ArrayList<>();
		s.registerCallback(new ICat110Activity.Stub() {
			public void homeEventRecordChanged() {
				told.add("record");
			}

			public void homeEventTaggedChanged() {
				told.add("tagged");
			}

			public void homeEventScanResultChanged() {
				told.add("scan");
			}
		});
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Shop", "aa:bb:cc:dd:ee:02", "", -70, 2437)));
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
		assertEquals(Arrays.asList("scan"), told);
		assertTrue(s.pushGetHomeEventScanResults().contains("aa:bb:cc:dd:ee:02"));

		s.pushHomeTriggerChanged("");
		idle();
		assertEquals(0, s.pushGetHomeEventStatus());
		assertEquals("", s.pushGetHomeEventScanResults());
	}
}
