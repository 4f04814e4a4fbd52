package com.welvetec.forwarding;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welvetec.DevicesTools;

/** Logs the SIM operator that querySimOperator fetched, with its name. */
final class SimOperatorCallback implements DevicesTools.SimOperatorListener {
	final CallForwardingManager manager;
	private final Context context;

	SimOperatorCallback(CallForwardingManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onSimOperator(String operator) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Log.v("FORWARDING_TAG", "SIM_OPERATOR:" + operator + " " + tm.getSimOperatorName());
	}
}
