package com.valvavex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.valvavex.util.OkHttpUtil;
import com.yzxtcp.UCSManager;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Test support: one backend stand-in for the JVM, reached through the proxy setting, with a fresh
 * state for each test; waiting for replies; typing and clicking by id name.
 */
public final class Stand {

	private static Backend backend;

	private Stand() {
	}

	/**
	 * A new backend state, served on this JVM's one stand-in port; the proxy points at it. The
	 * user allows every permission that the manifest lists.
	 */
	public static synchronized Backend backend() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// a new run of the app: no screen of an earlier test still listens to the SMS SDK, and the
		// app is not logged in to the IM cloud, where no device is on line yet
		SMSSDK.unregisterAllEventHandler();
		UCSManager.disconnect();
		UCSManager.clearDevices();
		try {
			backend = new Backend();
			backend.useAsProxy();
			return backend;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper until the app's HTTP calls are answered (none queued or running in
	 * OkHttpUtil's client, the stand-in idle) and every reply has been handled.
	 */
	public static void settle() {
		Dispatcher calls;
		try {
			Field client = OkHttpUtil.class.getDeclaredField("CLIENT");
			client.setAccessible(true);
			calls = ((OkHttpClient) client.get(null)).dispatcher();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (calls.runningCallsCount() + calls.queuedCallsCount() > 0 || backend != null && backend.busy()) {
				quiet = 0;
			} else {
				quiet++;
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View view(Activity a, String idName) {
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		View v = id == 0 ? null : a.findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view #" + idName + " in " + a.getClass().getSimpleName());
		}
		return v;
	}

	public static void type(Activity a, String idName, String text) {
		((TextView) view(a, idName)).setText(text);
	}

	public static void click(Activity a, String idName) {
		view(a, idName).performClick();
		settle();
	}

	/** The last code that the SMS stand-in sent to this phone. */
	public static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			String msg = logs.get(i).msg;
			if (msg.contains(" " + phone + ": ")) {
				return msg.substring(msg.lastIndexOf(' ') + 1);
			}
		}
		return null;
	}
}
