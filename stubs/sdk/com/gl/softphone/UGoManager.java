/*
 * Stand-in for the UGo media engine's Java side, com.gl.softphone.UGoManager (a native library
 * shipped with the UCS VoIP SDK; no registry serves it). It logs the network type it is told
 * (UGo's values: 1 Wi-Fi, 2 2G, 3 3G, 8 4G; tag "UGo").
 */
package com.gl.softphone;

import android.util.Log;

public class UGoManager {
	private static final UGoManager instance = new UGoManager();

	public static UGoManager getInstance() {
		return instance;
	}

	public void pub_UGoUGoUpdateNetworkType(int type) {
		Log.i("UGo", "network type " + type);
	}
}
