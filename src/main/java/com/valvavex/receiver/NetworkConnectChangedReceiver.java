/*
 * Listens for three network actions, but only CONNECTIVITY_ACTION has effects beyond logging. When
 * that action reports a connected and available Wi-Fi or mobile network, it starts
 * ConnectionService and sends YZXLOGIIN. Any other state also triggers the same pair of calls, so
 * both connecting and losing the network cause a service start and login broadcast. A connected,
 * available network of another type does nothing.
 */
package com.valvavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.lanlevio.service.ConnectionService;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// Logs 0 if the intent carries no Wi-Fi state extra.
			Log.e("TAG", "wifiState:" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
		}

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// A missing extra skips the check, so nothing is logged.
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				NetworkInfo.State state = networkInfo.getState();
				boolean isConnected = state == NetworkInfo.State.CONNECTED;
				Log.e("TAG", "isConnected:" + isConnected);
			}
		}

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				// Both conditions are required. A network that is CONNECTED but not available goes
				// to the else branch, the same as a disconnect.
				if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
						Log.i("TAG", getConnectionType(info.getType()) + "连上");
						// 网络连上时启动对讲服务并发送登录广播
						Intent intent_service = new Intent(context, ConnectionService.class);
						context.startService(intent_service);
						context.sendBroadcast(new Intent("YZXLOGIIN"));
					}
				} else {
					Intent intent_service = new Intent(context, ConnectionService.class);
					context.startService(intent_service);
					context.sendBroadcast(new Intent("YZXLOGIIN"));
					Log.i("TAG", getConnectionType(info.getType()) + "断开");

				}
			}
		}
	}

	/**
	 * Returns "" for any type other than mobile or Wi-Fi. For example, an ethernet disconnect logs
	 * only "断开" with no label.
	 */
	private String getConnectionType(int type) {
		String connType = "";
		if (type == ConnectivityManager.TYPE_MOBILE) {
			connType = "移动网络";
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			connType = "WIFI网络";
		}
		return connType;
	}
}
