/* Stand-in for the DoorMaster (Intelligoo) Bluetooth lock SDK's scan callback (see LibDevModel). */
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {
	/** Every lock found by the scan, with its signal strength; told when the scan ends. */
	void onScanResult(ArrayList<String> devSnList, ArrayList<Integer> rssiList);

	/** One lock, as soon as it is found. */
	void onScanResultAtOnce(String devSn, int rssi);
}
