package com.valvavex.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanlevio.api.UCSService;
import com.lanlevio.core.ConnectionBase;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.lanlevio.service.ConnectionService;
import com.valvavex.chad4.VideoConverseActivity;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.Start_Main;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.data.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The intercom connection: ConnectionService, the SDK core's login, reports and network watch. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {
	private Backend backend;
	private Application app;
	private ServiceController<ConnectionService> service;
	private final List<UcsReason> failures = new ArrayList<>();
	private final ConnectionListener listener = failures::add;

	@Before
	public void setUp() {
		backend = Stand.backend();
		app = RuntimeEnvironment.getApplication();
		UCSManager.disconnect();
		UCSManager.addAccount("token-7");
		UserData.saveCrash("");
		UCSService.addConnectionListener(listener);
	}

	@After
	public void tearDown() {
		UCSService.removeConnectionListener(listener);
		if (service != null) {
			service.destroy();
		}
	}

	private void start(Intent intent) {
		service = Robolectric.buildService(ConnectionService.class, intent).create().startCommand(0, 1);
		Stand.settle();
	}

	private static NetworkInfo net(int type, int subtype) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
	}

	@Test
	public void networkChangeStartsServiceThatLogsInWithStoredToken() {
		PrefrenceUtils.saveUser("LOGINTOKEN", "token-7", app);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, net(ConnectivityManager.TYPE_WIFI, 0)));
		Stand.settle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
		start(started);
		assertTrue(UCSService.isConnected());

		// a house switch stores another token and asks for a new login
		PrefrenceUtils.saveUser("LOGINTOKEN", "", app);
		app.sendBroadcast(new Intent("YZXLOGIIN"));
		Stand.settle();
		assertFalse(UCSService.isConnected());
		assertEquals(300001, failures.get(0).getReason());
		assertEquals("token为空[300101]", failures.get(0).getMsg());
	}

	@Test
	public void doorUnitCallsThePhoneAfterTheStartAndIsAnsweredThenHungUp() {
		backend.door.resident(app, "13800000001");
		Robolectric.buildActivity(Start_Main.class).setup();
		shadowOf(app).getNextStartedService(); // MainService
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
		start(started);
		backend.door.ring(app, "AC233F110101");
		Stand.settle();
		Activity call = Robolectric.buildActivity(VideoConverseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("1栋1单元门口机", ((TextView) Stand.view(call, "tv_name")).getText().toString());
		Stand.click(call, "rl_answer");
		Stand.settle();
		assertEquals("通话中", ((TextView) Stand.view(call, "tv_time")).getText().toString());
		Stand.click(call, "rl_hanup");
		Stand.settle();
		assertTrue(call.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("通话结束", sent.get(sent.size() - 1).getStringExtra("msg"));
	}

	@Test
	public void loginUploadsDeviceReportOnceAndTheCrashLog() throws Exception {
		File crash = File.createTempFile("crash", ".log");
		Files.write(crash.toPath(), "boom".getBytes());
		UserData.saveCrash(crash.getPath());
		PrefrenceUtils.saveUser("LOGINTOKEN", "token-7", app);
		start(new Intent(app, ConnectionService.class));
		assertFalse(app.getSharedPreferences("yunzhixun_preference", 0).getBoolean("IS_REPORT_INFO", true));
		assertEquals("boom", new String(backend.images.get("crash/" + crash.getName())));
		assertEquals("", UserData.getCrashFile());
	}

	@Test
	public void reportFlagStaysWhileTheReportFails() {
		ShadowBuild.setModel(""); // the report server refuses a device without a model
		PrefrenceUtils.saveUser("LOGINTOKEN", "token-7", app);
		start(new Intent(app, ConnectionService.class));
		assertTrue(UCSService.isConnected());
		assertTrue(app.getSharedPreferences("yunzhixun_preference", 0).getBoolean("IS_REPORT_INFO", true));
	}

	@Test
	public void connectionFailuresAreMappedToPublicReasons() {
		ConnectionBase conn = new ConnectionBase() {
			@Override
			public String toString() {
				for (int code : new int[] {300600, 300105, 300100, 300101, 300103, 300104, 300106, 300999}) {
					notifyConnectionFailed(new UcsReason(code).setMsg("m"));
				}
				return "";
			}
		};
		conn.toString();
		String got = "";
		for (UcsReason r : failures) {
			got += r.getReason() + " " + r.getMsg() + ";";
		}
		assertEquals("300009 m[300600];300009 m[300105];300001 m[300100];300001 m[300101];"
				+ "300017 m[300103];300014 m[300104];", got);
	}

	@Test
	public void networkTypeIsPassedToTheEngine() {
		PrefrenceUtils.saveUser("LOGINTOKEN", "token-7", app);
		start(new Intent(app, ConnectionService.class));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[][] cases = {{ConnectivityManager.TYPE_WIFI, 0, 1}, {ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_LTE, 8}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 3}};
		for (int[] c : cases) {
			shadowOf(cm).setActiveNetworkInfo(net(c[0], c[1]));
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Stand.settle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UGo");
			assertEquals("network type " + c[2], logs.get(logs.size() - 1).msg);
		}
		List<ShadowLog.LogItem> settings = ShadowLog.getLogsForTag("NetworkSettings");
		assertEquals("network type 3", settings.get(settings.size() - 1).msg);
	}
}
