/*
 * Stand-in for the forwarding helper of the welvetec telephony kit (vendor code, no registry serves
 * it). getSimOperator reads the phone's SIM operator (MCC+MNC, "" without a SIM) from the
 * TelephonyManager and hands it to the callback before returning.
 */
package com.welvetec;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DevicesTools {

	/** Gets the SIM operator, MCC+MNC such as "46000", or "" when there is no SIM. */
	public interface SimOperatorListener {
		void onSimOperator(String operator);
	}

	public static void getSimOperator(Context ctx, SimOperatorListener callback) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		callback.onSimOperator(op == null ? "" : op);
	}
}
