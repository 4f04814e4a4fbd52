/*
 * Stand-in for the UCS SDK's network helper (vendor SDK, see com.yzxtcp.UCSManager). It reads the
 * phone's active network and gives the SDK's type: 0 none, 2 2G, 3 3G, 4 4G, 8 Wi-Fi.
 */
package com.yzxtcp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkTools {

	public static int getCurrentNetWorkType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		if (net == null || !net.isConnected()) {
			return 0;
		}
		if (net.getType() == ConnectivityManager.TYPE_WIFI) {
			return 8;
		}
		switch (net.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 4;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		default:
			return 3;
		}
	}
}
