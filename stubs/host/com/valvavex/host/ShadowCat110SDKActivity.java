/*
 * Stand-in for the native core's SDK part (libcat110's Cat110SDKActivity natives, absent): a
 * Robolectric shadow (see src/test/resources/robolectric.properties; it extends the bridge's
 * shadow, since an activity gets one shadow). The Cat110 cloud and the alarm devices are outside,
 * so the core answers every request that needs them as not reachable (RESULT_TIMEOUT_OR_FAILED,
 * a login timeout, an empty share list, a device bind whose 60 s countdown runs out), a moment
 * later on the main thread, through the activity's own java... callbacks. It refuses (returns 0)
 * a request with an empty text, a device it does not hold or no earlier login. What it holds from
 * its local store (put in with device/config/message) it hands over on start and answers message
 * list queries from. Every call is recorded in ShadowMobileWindowsActivity.events ("sdk ...").
 */
package com.valvavex.host;

import static com.valvavex.host.ShadowMobileWindowsActivity.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvelin.cat110appsdk.Cat110SDKActivity;
import com.lorvelin.mobile_windows.MobileWindowsActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Cat110SDKActivity.class)
public class ShadowCat110SDKActivity extends ShadowMobileWindowsActivity {

	private static final int FAILED = -1;
	private static final int LOGIN_TIMEOUT = 4;
	private static final int BIND_SECONDS = 60;

	/** The core's local store: devices {pid, nativeIndex, hardware, product, colour}. */
	private static final List<long[]> devices = new CopyOnWriteArrayList<>();
	/** Configs {pid, name, value}. */
	private static final List<Object[]> configs = new CopyOnWriteArrayList<>();
	/** Messages in list order, each the arguments of javaAppendMsgItem. */
	private static final List<Object[]> messages = new CopyOnWriteArrayList<>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private Runnable countdown;

	public static void device(long pid, int nativeIndex, int hardware, int product, int colour) {
		devices.add(new long[] {pid, nativeIndex, hardware, product, colour});
	}

	public static void config(long pid, String name, String value) {
		configs.add(new Object[] {pid, name, value});
	}

	public static void message(long msgId, long pid, String content, int level) {
		messages.add(new Object[] {msgId, msgId * 10, pid, msgId * 10, content, level, 0L, 0L});
	}

	@Resetter
	public static void reset() {
		devices.clear();
		configs.clear();
		messages.clear();
	}

	/** Calls the activity's java... callback as the core does, on the main thread, a moment later. */
	private void answer(Cat110SDKActivity a, String callback, Object... args) {
		main.post(() -> call(a, callback, args));
	}

	private static void call(Cat110SDKActivity a, String callback, Object... args) {
		for (Method m : Cat110SDKActivity.class.getDeclaredMethods()) {
			if (m.getName().equals(callback) && m.getParameterCount() == args.length) {
				try {
					m.setAccessible(true);
					m.invoke(a, args);
					return;
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(callback, e);
				}
			}
		}
		throw new IllegalArgumentException(callback);
	}

	/** Records the request; 1 (and the answer later) when each text is filled in, else 0. */
	private long request(Cat110SDKActivity a, String name, Object[] args, String callback, Object... answer) {
		events.add("sdk " + name + " " + Arrays.toString(args));
		for (Object arg : args) {
			if (arg == null || "".equals(arg)) {
				return 0;
			}
		}
		answer(a, callback, answer);
		return 1;
	}

	private static boolean held(long pid) {
		return devices.stream().anyMatch(d -> d[0] == pid);
	}

	@Implementation
	protected boolean nativeOnAction(MobileWindowsActivity a, int action, int i, int j) {
		if (action == 1) {
			Cat110SDKActivity sdk = (Cat110SDKActivity) a;
			main.post(() -> {
				call(sdk, "javaOnInitComplete");
				call(sdk, "javaBeginDeviceList");
				devices.forEach(d -> call(sdk, "javaAppendDevice", d[0], (int) d[1], (int) d[2], (int) d[3], (int) d[4]));
				call(sdk, "javaEndDeviceList");
				call(sdk, "javaBeginConfigList");
				configs.forEach(c -> call(sdk, "javaAppendConfig", c));
				call(sdk, "javaEndConfigList");
				call(sdk, "javaOnLocalDataPrepared");
				call(sdk, "javaOnRefreshDeviceList");
				call(sdk, "javaOnRefreshConfigList");
			});
		}
		return super.nativeOnAction(a, action, i, j);
	}

	@Implementation
	protected void nativeLogin(Cat110SDKActivity a, String oemCert, String username, String password, String captcha) {
		events.add("sdk login " + username);
		answer(a, "javaOnConnectionStatusChanged", LOGIN_TIMEOUT, "", 0, 0L);
	}

	@Implementation
	protected void nativeLoginAsGuest(Cat110SDKActivity a, String oemCert) {
		events.add("sdk login as guest");
		answer(a, "javaOnConnectionStatusChanged", LOGIN_TIMEOUT, "", 0, 0L);
	}

	@Implementation
	protected void nativeQuit(Cat110SDKActivity a) {
		events.add("sdk quit");
		answer(a, "javaOnQuit");
	}

	@Implementation
	protected long nativeTryLastLogin(Cat110SDKActivity a) {
		String last = a.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("last_login_username", "");
		return request(a, "tryLastLogin", new Object[] {last}, "javaTryLastLoginResult", FAILED, 0);
	}

	@Implementation
	protected long nativeMarkMsgsAsRead(Cat110SDKActivity a, String msgs) {
		return request(a, "markMsgsAsRead", new Object[] {msgs}, "javaMarkMsgsAsReadResult", FAILED);
	}

	@Implementation
	protected long nativeDeleteMsgs(Cat110SDKActivity a, String msgs) {
		return request(a, "deleteMsgs", new Object[] {msgs}, "javaDeleteMsgsResult", FAILED);
	}

	@Implementation
	protected long nativeQueryDeviceShareList(Cat110SDKActivity a, long pid) {
		events.add("sdk queryDeviceShareList " + pid);
		if (!held(pid)) {
			return 0;
		}
		main.post(() -> {
			call(a, "javaBeginDeviceShareList");
			call(a, "javaEndDeviceShareList");
		});
		return 1;
	}

	@Implementation
	protected long nativeSendShareInvitation(Cat110SDKActivity a, String invitee) {
		return request(a, "sendShareInvitation", new Object[] {invitee}, "javaSendShareInvitation", FAILED, 0L, 0);
	}

	@Implementation
	protected long nativeAppendShareInvitation(Cat110SDKActivity a, long pid, int nativeIndex, String invitee,
			long uid, String keywords) {
		return request(a, "appendShareInvitation", new Object[] {held(pid) ? pid : null, invitee, keywords},
				"javaAppendShareInvitation", FAILED, 0);
	}

	@Implementation
	protected long nativeSendAccountRegister(Cat110SDKActivity a, String username, String password) {
		return request(a, "sendAccountRegister", new Object[] {username, password}, "javaSendAccountRegister",
				FAILED, 0L, 0, 0);
	}

	@Implementation
	protected long nativeSubmitAccountRegister(Cat110SDKActivity a, String username, String password, long uid,
			String checkcode) {
		return request(a, "submitAccountRegister", new Object[] {username, password, checkcode},
				"javaSubmitAccountRegister", FAILED, 0L);
	}

	@Implementation
	protected long nativeSendFindpass(Cat110SDKActivity a, String account, String phone) {
		return request(a, "sendFindpass", new Object[] {account, phone}, "javaSendFindpass", FAILED, 0L, 0, 0);
	}

	@Implementation
	protected long nativeSubmitFindpass(Cat110SDKActivity a, String account, String mobile, long uid,
			String checkcode) {
		return request(a, "submitFindpass", new Object[] {account, mobile, checkcode}, "javaSubmitFindpass", FAILED);
	}

	@Implementation
	protected long nativeModifyPassword(Cat110SDKActivity a, String oldPass, String newPass) {
		return request(a, "modifyPassword", new Object[] {oldPass, newPass}, "javaModifyPassword", FAILED);
	}

	@Implementation
	protected long nativeSendVerifymobile(Cat110SDKActivity a, String account, String phone) {
		return request(a, "sendVerifymobile", new Object[] {account, phone}, "javaSendVerifymobile", FAILED, 0L, 0, 0);
	}

	@Implementation
	protected long nativeSubmitVerifymobile(Cat110SDKActivity a, String account, long uid, String checkcode) {
		return request(a, "submitVerifymobile", new Object[] {account, checkcode}, "javaSubmitVerifymobile", FAILED);
	}

	@Implementation
	protected long nativeSendPhoneNumBind(Cat110SDKActivity a, String account, String phone) {
		return request(a, "sendPhoneNumBind", new Object[] {account, phone}, "javaSendPhoneNumBind", FAILED, 0L, 0, 0);
	}

	@Implementation
	protected long nativeSubmitPhoneNumBind(Cat110SDKActivity a, String account, long uid, String checkcode) {
		return request(a, "submitPhoneNumBind", new Object[] {account, checkcode}, "javaSubmitPhoneNumBind", FAILED);
	}

	@Implementation
	protected long nativeSendCommandToDevice(Cat110SDKActivity a, long pid, int nativeIndex, String name, String value) {
		return request(a, "sendCommandToDevice", new Object[] {held(pid) ? pid : null, name, value},
				"javaSendCommandToDeviceResult", FAILED);
	}

	@Implementation
	protected long nativeUpdateConfig(Cat110SDKActivity a, long pid, String name, String value) {
		return request(a, "updateConfig", new Object[] {held(pid) ? pid : null, name, value},
				"javaUpdateConfigResult", FAILED);
	}

	@Implementation
	protected long nativeDeleteBind(Cat110SDKActivity a, long pid, int nativeIndex) {
		return request(a, "deleteBind", new Object[] {held(pid) ? pid : null}, "javaDeleteBindResult", FAILED);
	}

	/** Messages from..to (list positions) of the local store. */
	@Implementation
	protected long nativeQueryMsgList(Cat110SDKActivity a, long from, long to) {
		events.add("sdk queryMsgList " + from + "-" + to);
		if (from < 0 || from > to) {
			return 0;
		}
		List<Object[]> found = new ArrayList<>(messages.subList((int) Math.min(from, messages.size()),
				(int) Math.min(to + 1, messages.size())));
		main.post(() -> {
			call(a, "javaBeginMsgList");
			found.forEach(m -> call(a, "javaAppendMsgItem", m));
			call(a, "javaEndMsgList");
		});
		return 1;
	}

	/** No device joins the Wi-Fi: the countdown runs out, then the bind fails. */
	@Implementation
	protected long nativeStartBind(Cat110SDKActivity a, String ssid, String password) {
		events.add("sdk startBind " + ssid);
		if (ssid == null || ssid.isEmpty()) {
			return 0;
		}
		int[] left = {BIND_SECONDS};
		countdown = () -> {
			if (left[0] == 0) {
				call(a, "javaBindResult", FAILED);
			} else {
				call(a, "javaBindCountdown", left[0]--);
				main.postDelayed(countdown, 1000);
			}
		};
		main.post(countdown);
		return 1;
	}

	@Implementation
	protected void nativeStopBind(Cat110SDKActivity a) {
		events.add("sdk stopBind");
		main.removeCallbacks(countdown);
	}
}
