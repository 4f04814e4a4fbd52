/*
 * Stand-in for the UCS (Yunzhixun) IM/VoIP SDK's TCP connection to its cloud, com.yzxtcp.UCSManager
 * (a vendor SDK that no registry serves). The cloud and the devices behind it (door units, indoor
 * units, other homes' phones) are outside the app, so this class plays the cloud, and devices are
 * stand-ins that the test side (or RunApp) registers here.
 *
 * THE DEVICE HOOK (the whole of it):
 *   UCSManager.Device                        a device behind the cloud:
 *       String onMessage(String fromId, String content)
 *           a message from the logged-in account (IMManager.sendmessage); the returned text comes
 *           back to the app as a reply from this device (IMManager.MessageListener), null = no reply
 *       boolean onCall(String fromId, boolean video)      (default: true)
 *           a call from the logged-in account (UCSCall.dial) rings here; true answers it, false
 *           rejects it (the caller gets onHangUp with reason 300212)
 *   UCSManager.addDevice(String id, Device d)   registers d under id, the id the app addresses:
 *                                               a unit MAC without ':', a mobile number, ...
 *   UCSManager.clearDevices()                   forgets every device and account (tests call it first)
 *   UCSManager.addAccount(String token)         the backend opens an account here for a user it
 *                                               issued this LOGINTOKEN to; no other token logs in
 *   UCSCall.incoming(fromId, toId)              a device calls the account toId (com.lanlevio.api)
 * fromId is the logged-in account (the token it connected with). Everything is delivered on the
 * main looper after the sending call has returned, as a network would.
 *
 * The connection: connect(ctx, token, listener) answers ILoginListener.onLogin on the main looper
 * with UcsReason 0 (logged in), 300100 (no network) or 300101 (empty token, or one that the
 * backend did not issue). isConnect() tells whether the last login succeeded and no disconnect()
 * followed.
 */
package com.yzxtcp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UCSManager {

	/** A device behind the cloud (see the top of this file). */
	public interface Device {
		String onMessage(String fromId, String content);

		default boolean onCall(String fromId, boolean video) {
			return true;
		}
	}

	private static final Map<String, Device> devices = new ConcurrentHashMap<>();
	private static final Set<String> accounts = ConcurrentHashMap.newKeySet();
	private static volatile String account;
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void addDevice(String id, Device device) {
		devices.put(id, device);
	}

	public static void addAccount(String token) {
		accounts.add(token);
	}

	public static void clearDevices() {
		devices.clear();
		accounts.clear();
	}

	/** The device registered under this id, or null (offline / unknown). */
	public static Device device(String id) {
		return id == null ? null : devices.get(id);
	}

	/** The account logged in, or null. */
	public static String account() {
		return account;
	}

	public static void connect(Context ctx, final String token, final ILoginListener listener) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		final UcsReason reason;
		if (net == null || !net.isConnected()) {
			reason = new UcsReason(300100).setMsg("网络不可用");
		} else if (token == null || token.length() == 0 || "0".equals(token)) {
			reason = new UcsReason(300101).setMsg("token为空");
		} else if (!accounts.contains(token)) {
			reason = new UcsReason(300101).setMsg("token无效");
		} else {
			reason = new UcsReason(0).setMsg("登录成功");
		}
		account = reason.getReason() == 0 ? token : null;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLogin(reason);
				}
			}
		});
	}

	public static boolean isConnect() {
		return account != null;
	}

	public static void disconnect() {
		account = null;
	}
}
