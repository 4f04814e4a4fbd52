package com.lanlevio.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lanlevio.api.CallType;
import com.lanlevio.api.UCSCall;
import com.lanlevio.api.UCSService;
import com.lanlevio.core.VoipCore;
import com.lanlevio.listenerInterface.CallStateListener;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.lanlevio.tool.UIDfineAction;
import com.valvavex.chad4.VideoConverseActivity;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.tools.CustomLog;

/**
 * The intercom connection: logs in to the VoIP/IM cloud with the stored LOGINTOKEN when started
 * and on "YZXLOGIIN", dials for the call screens (UIDfineAction.ACTION_DIAL) and tells them of the
 * answer (ACTION_ANSWER) and of a failed or ended call (ACTION_DIAL_HANGUP with reason and msg).
 * A door unit's call to the phone opens the video call screen under the door's name of the
 * intercom push (Util.dooraddress), to be answered there.
 */
public class ConnectionService extends Service implements ConnectionListener, CallStateListener {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UIDfineAction.ACTION_DIAL.equals(intent.getAction())) {
				// type 1 is an audio call; 2 (video) and 3 (door unit) are video calls
				CallType type = intent.getIntExtra("type", 1) == 1 ? CallType.VOIP : CallType.VIDEO;
				UCSCall.dial(ConnectionService.this, type, intent.getStringExtra("call_uid"),
						intent.getStringExtra("HOUSINGINFO"));
			} else {
				login();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		VoipCore.init(this);
		UCSService.addConnectionListener(this);
		UCSCall.setCallStateListener(this);
		IntentFilter filter = new IntentFilter("YZXLOGIIN");
		filter.addAction(UIDfineAction.ACTION_DIAL);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		login();
		return START_STICKY;
	}

	private void login() {
		VoipCore.connect(PrefrenceUtils.getStringUser_("LOGINTOKEN", this));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		UCSService.removeConnectionListener(this);
		UCSCall.setCallStateListener(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConnectionFailed(UcsReason reason) {
		CustomLog.v("intercom login failed: " + reason.getReason() + " " + reason.getMsg());
	}

	@Override
	public void onDialFailed(String callId, UcsReason reason) {
		hangUp(reason);
	}

	@Override
	public void onAlerting(String callId) {
		CustomLog.v("ringing " + callId);
	}

	@Override
	public void onAnswer(String callId) {
		sendBroadcast(new Intent(UIDfineAction.ACTION_ANSWER));
	}

	@Override
	public void onHangUp(String callId, UcsReason reason) {
		hangUp(reason);
	}

	@Override
	public void onIncomingCall(String callId, String fromId) {
		startActivity(new Intent(this, VideoConverseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("userName", Util.dooraddress).putExtra("userId", fromId).putExtra("callId", callId));
	}

	private void hangUp(UcsReason reason) {
		sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL_HANGUP).putExtra("reason", reason.getReason())
				.putExtra("msg", reason.getMsg()));
	}
}
