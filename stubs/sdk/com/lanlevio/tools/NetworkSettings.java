/*
 * Stand-in for the UCS VoIP SDK's network settings (vendor SDK, no registry serves it): it keeps
 * the network type that the SDK core tells it (see com.yzxtcp.tools.NetWorkTools for the values)
 * and logs it (tag "NetworkSettings").
 */
package com.lanlevio.tools;

import android.util.Log;

public class NetworkSettings {
	private static volatile int type;

	public static void updateNetworkType(int networkType, boolean atStart) {
		type = networkType;
		Log.i("NetworkSettings", "network type " + networkType + (atStart ? " at start" : ""));
	}
}
