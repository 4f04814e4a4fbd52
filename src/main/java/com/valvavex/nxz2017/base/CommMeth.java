package com.valvavex.nxz2017.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommMeth {

	/** True when the phone has a connected network. */
	public static boolean checkNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
