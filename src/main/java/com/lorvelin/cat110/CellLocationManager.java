package com.lorvelin.cat110;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import org.json.JSONObject;

/**
 * Watches the phone's surroundings: the cells it hears and the Wi-Fi access points it sees, scanned
 * on start and reported after each scan. Subclasses hear of each change.
 */
public class CellLocationManager {

	private final Context mContext;
	private final CellInfoManager mCells;
	private final WifiInfoManager mWifi;
	private String mLastInfo;

	private final BroadcastReceiver mScanned = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			report();
		}
	};

	public CellLocationManager(Context context, CellInfoManager cells, WifiInfoManager wifi) {
		mContext = context;
		mCells = cells;
		mWifi = wifi;
	}

	public void start() {
		mContext.registerReceiver(mScanned, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		mWifi.startScan();
		report();
	}

	public void stop() {
		mContext.unregisterReceiver(mScanned);
	}

	private void report() {
		try {
			String info = new JSONObject().put("cell_towers", mCells.cellTowers()).put("wifi_towers", mWifi.wifiTowers()).toString();
			if (!info.equals(mLastInfo)) {
				mLastInfo = info;
				onInfoChanged(info);
			}
		} catch (Exception e) {
			// the radios could not be read (no location permission): nothing new to tell
		}
	}

	/** The cells or access points changed: {"cell_towers": [...], "wifi_towers": [...]}. */
	public void onInfoChanged(String json) {
	}

	/** The phone now is in another serving cell (not watched: its one override does nothing). */
	public void onLocationChanged() {
	}
}
