package com.lorvelin.cat110;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Watches the phone's surroundings: the cells it hears and the Wi-Fi access points it sees, scanned
 * now and every minute. Subclasses hear of each change.
 */
public class CellLocationManager {

	private static final long RESCAN_MILLIS = 60 * 1000;

	private final Context mContext;
	private final CellInfoManager mCells;
	private final WifiInfoManager mWifi;
	private final Handler mHandler = new Handler();
	private String mLastInfo;
	private String mLastCell;

	private final BroadcastReceiver mScanned = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			report();
		}
	};

	private final Runnable mRescan = new Runnable() {
		@Override
		public void run() {
			mWifi.startScan();
			report();
			mHandler.postDelayed(this, RESCAN_MILLIS);
		}
	};

	public CellLocationManager(Context context, CellInfoManager cells, WifiInfoManager wifi) {
		mContext = context;
		mCells = cells;
		mWifi = wifi;
	}

	public void start() {
		mContext.registerReceiver(mScanned, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		mRescan.run();
	}

	public void stop() {
		mHandler.removeCallbacks(mRescan);
		mContext.unregisterReceiver(mScanned);
	}

	private void report() {
		try {
			JSONArray cells = mCells.cellTowers();
			String info = new JSONObject().put("cell_towers", cells).put("wifi_towers", mWifi.wifiTowers()).toString();
			if (!info.equals(mLastInfo)) {
				mLastInfo = info;
				onInfoChanged(info);
			}
			String cell = cells.length() == 0 ? null
					: cells.getJSONObject(0).get("cell_id") + "/" + cells.getJSONObject(0).get("location_area_code");
			if (cell != null && !cell.equals(mLastCell)) {
				mLastCell = cell;
				onLocationChanged();
			}
		} catch (Exception e) {
			// the radios could not be read (no location permission): nothing new to tell
		}
	}

	/** The cells or access points changed: {"cell_towers": [...], "wifi_towers": [...]}. */
	public void onInfoChanged(String json) {
	}

	/** The phone now is in another serving cell. */
	public void onLocationChanged() {
	}
}
