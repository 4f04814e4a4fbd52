package com.lorvelin.cat110;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The Wi-Fi access points around the phone. */
public class WifiInfoManager {

	private final WifiManager mWifi;

	public WifiInfoManager(Context context) {
		mWifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** Asks for a new scan; its results come with WifiManager.SCAN_RESULTS_AVAILABLE_ACTION. */
	public void startScan() {
		if (mWifi != null) {
			mWifi.startScan();
		}
	}

	/** The access points of the last scan, each {"mac_address", "ssid", "signal_strength" (dBm)}. */
	public JSONArray wifiTowers() throws JSONException {
		JSONArray towers = new JSONArray();
		List<ScanResult> results = mWifi == null ? null : mWifi.getScanResults();
		for (int i = 0; results != null && i < results.size(); i++) {
			ScanResult r = results.get(i);
			towers.put(new JSONObject().put("mac_address", r.BSSID).put("ssid", r.SSID).put("signal_strength", r.level));
		}
		return towers;
	}
}
