package com.welvetec.forwarding;

import android.telephony.PhoneStateListener;

/** Passes the phone's call forwarding indicator on to the manager's listener. */
final class CallForwardingStateListener extends PhoneStateListener {
	private final CallForwardingManager manager;

	CallForwardingStateListener(CallForwardingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCallForwardingIndicatorChanged(boolean cfi) {
		CallForwardingManager.notifyForwardingChanged(manager, cfi);
	}
}
