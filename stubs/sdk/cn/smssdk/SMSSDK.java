/*
 * Stand-in for the MobTech SMS SDK (cloud SMS verification, not served by any registry).
 * No SMS is sent: getVerificationCode makes a random 4-digit code for the phone and writes it to
 * the log (tag "SMSSDK"), where a person running the app reads it; submitVerificationCode checks
 * the code given against it. Handlers are told as the SDK tells them: result RESULT_COMPLETE, or
 * RESULT_ERROR with a Throwable whose message is JSON {"status", "detail"}.
 */
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String zone, String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			fail(EVENT_GET_VERIFICATION_CODE, 603, "请填写正确的手机号码");
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			codes.put(zone + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + zone + " " + phone + ": " + code);
		tell(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String zone, String phone, String code) {
		String sent;
		synchronized (SMSSDK.class) {
			sent = codes.get(zone + phone);
		}
		if (sent == null || !sent.equals(code)) {
			fail(EVENT_SUBMIT_VERIFICATION_CODE, 468, "验证码错误");
			return;
		}
		synchronized (SMSSDK.class) {
			codes.remove(zone + phone);
		}
		tell(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
	}

	private static void fail(int event, int status, String detail) {
		tell(event, RESULT_ERROR, new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}"));
	}

	private static void tell(int event, int result, Object data) {
		List<EventHandler> now;
		synchronized (SMSSDK.class) {
			now = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler h : now) {
			h.afterEvent(event, result, data);
		}
	}
}
