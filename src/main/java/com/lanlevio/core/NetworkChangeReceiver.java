/*
 * Reacts to connectivity broadcasts. It reads the current network type, records it in
 * NetworkSettings while an account is set, then sends a translated value to UGoManager.
 */
package com.lanlevio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.gl.softphone.UGoManager;
import com.lanlevio.tools.NetworkSettings;
import com.yzxtcp.tools.CustomLog;
import com.yzxtcp.tools.NetWorkTools;

final class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (TextUtils.equals(intent.getAction(),
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			int network = NetWorkTools.getCurrentNetWorkType(VoipCore.appContext);
			CustomLog.v("voipCore network change ... networkType = "
					+ network);

			// The type is recorded only when the account id is non-null and non-empty, and it is
			// recorded before the translation below.
			if (VoipCore.getAccountId() != null && VoipCore.getAccountId().length() > 0) {
				NetworkSettings.updateNetworkType(network, false);
			}

			// Translate the network type to the value expected by UGo
			if (network == 4) {
				network = 8;
			} else if (network == 8) {
				network = 1;
			}
			// Example: type 4 reaches UGo as 8 and type 8 as 1; every other type passes unchanged.
			UGoManager.getInstance().pub_UGoUGoUpdateNetworkType(network);
		}
	}
}
