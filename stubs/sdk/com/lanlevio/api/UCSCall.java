/*
 * Stand-in for the UCS VoIP SDK's call API, renamed here com.lanlevio.api (vendor SDK and native
 * media engine, no registry serves them). No audio or video flows. dial(...) asks the cloud
 * stand-in com.yzxtcp.UCSManager for the callee: not logged in → onDialFailed 300210 "未登录";
 * no device under that id → onDialFailed 300211 "对方不在线"; else the call rings (onAlerting) and
 * the device answers it (onAnswer) or rejects it (onHangUp 300212 "对方拒绝"). hangUp ends the
 * call in progress (onHangUp 300213 "通话结束"); with none it does nothing. incoming(fromId, toId)
 * is the cloud's side of a device's call to the account toId: when that account is logged in here
 * the call rings (onIncomingCall) until answer(callId) (onAnswer) or hangUp. The listener is told
 * on the main looper, after the calling method returns. Camera, speaker and microphone settings
 * are kept and logged (tag "UCSCall"); the speaker setting goes to the AudioManager.
 */
package com.lanlevio.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.lanlevio.listenerInterface.CallStateListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

public class UCSCall {
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static CallStateListener listener;
	private static String current;
	private static int calls;
	private static boolean micMute;

	public static void setCallStateListener(CallStateListener l) {
		listener = l;
	}

	public static void dial(Context ctx, final CallType type, final String calledId, String userData) {
		final String callId = "call-" + (++calls);
		Log.i("UCSCall", "dial " + type + " " + calledId + " " + userData);
		if (!UCSManager.isConnect()) {
			tell(callId, new UcsReason(300210).setMsg("未登录"), false);
			return;
		}
		final UCSManager.Device device = UCSManager.device(calledId);
		if (device == null) {
			tell(callId, new UcsReason(300211).setMsg("对方不在线"), false);
			return;
		}
		current = callId;
		final String from = UCSManager.account();
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAlerting(callId);
				}
				if (!callId.equals(current)) {
					return;
				}
				if (device.onCall(from, type == CallType.VIDEO)) {
					if (listener != null) {
						listener.onAnswer(callId);
					}
				} else {
					current = null;
					tell(callId, new UcsReason(300212).setMsg("对方拒绝"), true);
				}
			}
		});
	}

	/** A device calls the account toId; false when that account is not logged in here. */
	public static boolean incoming(final String fromId, String toId) {
		if (toId == null || !toId.equals(UCSManager.account())) {
			return false;
		}
		final String callId = "call-" + (++calls);
		current = callId;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onIncomingCall(callId, fromId);
				}
			}
		});
		return true;
	}

	public static void answer(final String callId) {
		if (!callId.equals(current)) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAnswer(callId);
				}
			}
		});
	}

	public static void hangUp(String callId) {
		if (current != null) {
			String id = current;
			current = null;
			tell(id, new UcsReason(300213).setMsg("通话结束"), true);
		}
	}

	private static void tell(final String callId, final UcsReason reason, final boolean hangUp) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (hangUp) {
					listener.onHangUp(callId, reason);
				} else {
					listener.onDialFailed(callId, reason);
				}
			}
		});
	}

	public static void initCameraConfig(Context ctx, LinearLayout remote, LinearLayout local) {
		Log.i("UCSCall", "camera views set");
	}

	public static void switchCameraDevice(int camera, RotateType rotate) {
		Log.i("UCSCall", "camera " + camera + " " + rotate);
	}

	public static void refreshCamera(UCSCameraType camera, UCSFrameType frame) {
		Log.i("UCSCall", "refresh camera " + camera + " " + frame);
	}

	public static void setSpeakerphone(Context ctx, boolean on) {
		((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
	}

	public static void setMicMute(boolean mute) {
		micMute = mute;
		Log.i("UCSCall", "mic mute " + mute);
	}

	public static void stopRinging(Context ctx) {
		Log.i("UCSCall", "ringing stopped");
	}
}
