/*
 * Stand-in for the DoorMaster (Intelligoo) Bluetooth lock SDK, com.intelligoo.sdk (a vendor jar that
 * no registry serves). The locks are devices, so this class plays the radio: the locks in range are
 * the ones the test side (or RunApp) tells it about with addLock(devSn, devType, eKey); no other lock
 * is ever found or opened.
 *   scanDevice  tells ScanCallback of each lock in range (onScanResultAtOnce), then of all of them
 *               (onScanResult); the scan ends when every lock in range has answered.
 *   openDoor    result 0 when the lock is in range and the key (devType and eKey) is its own;
 *               0x30 (timeout) when no such lock answers; -1 when the card number is empty;
 *               0x10 when the lock refuses the key. It returns -0x6b while that lock is opening.
 *   configWifi  the same answers; on 0 the lock keeps the Bundle (AP name, password, server).
 * With the phone's Bluetooth off each call returns -2 at once and nothing is told. Results come on
 * a worker thread, as the SDK's do.
 */
package com.intelligoo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LibDevModel {

	public String devSn;
	public int devType;
	public String devMac;
	public String eKey;
	public String startDate;
	public String endDate;
	public int openType;
	public int privilege;
	public int useCount;
	public int verified;
	public String cardno;

	/** A lock in range of the phone. */
	public static class Lock {
		public final String devSn;
		public final int devType;
		public final String eKey;
		/** How often it has opened, and the Wi-Fi setting it was last given. */
		public volatile int opened;
		public volatile Bundle wifi;

		Lock(String devSn, int devType, String eKey) {
			this.devSn = devSn;
			this.devType = devType;
			this.eKey = eKey;
		}
	}

	private static final Map<String, Lock> locks = new ConcurrentHashMap<>();
	private static final Set<String> opening = ConcurrentHashMap.newKeySet();

	/** Puts a lock in range (test side / RunApp). */
	public static Lock addLock(String devSn, int devType, String eKey) {
		Lock lock = new Lock(devSn, devType, eKey);
		locks.put(devSn.toUpperCase(), lock);
		return lock;
	}

	public static void clearLocks() {
		locks.clear();
	}

	private static boolean bluetoothOff() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter == null || !adapter.isEnabled();
	}

	public static int scanDevice(Context context, boolean isScanAll, int timeout, final ScanCallback callback) {
		if (bluetoothOff()) {
			return -2;
		}
		final ArrayList<Lock> found = new ArrayList<>(locks.values());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> sns = new ArrayList<>();
				ArrayList<Integer> rssis = new ArrayList<>();
				for (Lock lock : found) {
					callback.onScanResultAtOnce(lock.devSn, -60);
					sns.add(lock.devSn);
					rssis.add(-60);
				}
				callback.onScanResult(sns, rssis);
			}
		}).start();
		return 0;
	}

	public static int openDoor(Context context, final LibDevModel dev, final LibInterface.ManagerCallback callback) {
		return act(dev, null, callback);
	}

	public static int configWifi(Context context, LibDevModel dev, Bundle setting, LibInterface.ManagerCallback callback) {
		return act(dev, setting == null ? new Bundle() : setting, callback);
	}

	/** Opens the lock, or (with a setting) gives it the Wi-Fi setting. */
	private static int act(final LibDevModel dev, final Bundle setting, final LibInterface.ManagerCallback callback) {
		if (bluetoothOff()) {
			return -2;
		}
		final Lock lock = dev.devSn == null ? null : locks.get(dev.devSn.toUpperCase());
		if (lock != null && !opening.add(lock.devSn)) {
			return -0x6b;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result;
				if (lock == null) {
					result = 0x30;
				} else if (dev.cardno == null || dev.cardno.isEmpty()) {
					result = -1;
				} else if (lock.devType != dev.devType || !lock.eKey.equals(dev.eKey)) {
					result = 0x10;
				} else {
					result = 0;
					if (setting == null) {
						lock.opened++;
					} else {
						lock.wifi = setting;
					}
				}
				if (lock != null) {
					opening.remove(lock.devSn);
				}
				callback.setResult(result, new Bundle());
			}
		}).start();
		return 0;
	}
}
