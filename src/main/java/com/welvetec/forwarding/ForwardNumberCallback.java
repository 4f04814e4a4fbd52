package com.welvetec.forwarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.welvetec.DevicesTools;

/**
 * Turns on unconditional call forwarding to the number by dialling the operator's code on the first
 * SIM: China Telecom (46003, 46005, 46011) "*72<number>", the others the GSM code
 * "**21*<number>#". The phone's forwarding indicator then reports the change.
 */
final class ForwardNumberCallback implements DevicesTools.SimOperatorListener {
	final CallForwardingManager manager;
	private final String number;
	private final Context context;

	ForwardNumberCallback(CallForwardingManager manager, String number, Context context) {
		this.manager = manager;
		this.number = number;
		this.context = context;
	}

	@Override
	public void onSimOperator(String operator) {
		if (operator.length() == 0) {
			Log.v("FORWARDING_TAG", "NO_SIM");
			return;
		}
		boolean telecom = operator.equals("46003") || operator.equals("46005") || operator.equals("46011");
		String code = telecom ? "*72" + number : "**21*" + number + "#";
		Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
		for (String key : CallForwardingManager.SIM_SLOT_KEYS) {
			call.putExtra(key, 0);
		}
		call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(call);
	}
}
