/*
 * Stand-in for the UCS VoIP SDK's network settings (vendor SDK, no registry serves it): it logs
 * the network type that the SDK core tells it (see com.yzxtcp.tools.NetWorkTools for the values;
 * tag "NetworkSettings").
 */
package com.lanlevio.tools;

import android.util.Log;

public class NetworkSettings {
	public static void updateNetworkType(int networkType, boolean atStart) {
		Log.i("NetworkSettings", "network type " + networkType + (atStart ? " at start" : ""));
	}
}
