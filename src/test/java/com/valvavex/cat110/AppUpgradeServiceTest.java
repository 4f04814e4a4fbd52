package com.valvavex.cat110;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lorvelin.cat110.AppUpgradeService;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The upgrade download, started as the Cat110 app starts it; the file comes from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeServiceTest {

	private static final String URL = "http://203.0.113.10:8080/upgrade/cat110.apk";
	private Backend backend;
	private Application app;

	@Before
	public void start() {
		backend = Stand.backend();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private Intent request(String url) {
		return new Intent(app, AppUpgradeService.class).putExtra("downloadTitle", "Cat110 新版本")
				.putExtra("downloadUrl", url).putExtra("lang_app_upgrade_download_sucess", "下载成功")
				.putExtra("lang_app_upgrade_download_fail", "下载失败")
				.putExtra("lang_app_upgrade_download_already", "正在下载中")
				.putExtra("lang_app_upgrade_download_start", "开始下载")
				.putExtra("lang_app_upgrade_download_downloading", "已下载 %d%%")
				.putExtra("lang_app_upgrade_download_complete", "下载完成");
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
	}

	private static String text(Notification n) {
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** Runs the main looper until the download thread has had its toast shown. */
	private static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** This app's own build (the resource apk that the build makes) is the new version. */
	private static byte[] apk() throws Exception {
		Properties config = new Properties();
		config.load(AppUpgradeServiceTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
	}

	@Test
	public void downloadsWithProgressInTheNotificationAndHandsTheApkToTheInstaller() throws Exception {
		byte[] apk = apk();
		CountDownLatch served = new CountDownLatch(1);
		backend.route("/upgrade/cat110.apk", r -> {
			served.await();
			return apk;
		});
		ServiceController<AppUpgradeService> c = Robolectric.buildService(AppUpgradeService.class, request(URL))
				.create().startCommand(0, 1);
		Notification n = notification();
		assertEquals("Cat110 新版本", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("开始下载", text(n));
		assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		served.countDown();

		waitForToast("下载成功");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "cat110/download/cat110.apk"), file);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertNull(notification());
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
	}

	@Test
	public void theSameRequestWhileDownloadingIsToldAndTappingTheNotificationCancels() throws Exception {
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch served = new CountDownLatch(1);
		backend.route("/upgrade/cat110.apk", r -> {
			asked.countDown();
			served.await();
			return apk();
		});
		try {
			ServiceController<AppUpgradeService> c = Robolectric.buildService(AppUpgradeService.class, request(URL))
					.create().startCommand(0, 1);
			c.withIntent(request(URL)).startCommand(0, 2);
			assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());

			assertTrue(asked.await(10, TimeUnit.SECONDS));
			notification().contentIntent.send();
			c.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
			assertNull(notification());
			assertTrue(shadowOf(c.get()).isStoppedBySelf());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			served.countDown();
		}
	}

	@Test
	public void aDownloadThatFailsIsToldInTheNotificationAndAToast() throws Exception {
		Robolectric.buildService(AppUpgradeService.class, request("http://203.0.113.10:8080/upgrade/gone.apk"))
				.create().startCommand(0, 1);
		waitForToast("下载失败");
		assertEquals("下载失败", text(notification()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFileThatIsNoApkIsNotHandedToTheInstaller() throws Exception {
		backend.route("/upgrade/cat110.apk", r -> "<html>维护中</html>".getBytes(StandardCharsets.UTF_8));
		Robolectric.buildService(AppUpgradeService.class, request(URL)).create().startCommand(0, 1);
		waitForToast("下载失败");
		assertEquals("下载失败", text(notification()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
