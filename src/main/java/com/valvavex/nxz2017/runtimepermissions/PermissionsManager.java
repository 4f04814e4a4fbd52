package com.valvavex.nxz2017.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks at run time for the permissions that the manifest lists and hands the answers to the
 * waiting actions.
 */
public class PermissionsManager {

	private static final PermissionsManager INSTANCE = new PermissionsManager();
	private final List<PermissionsResultAction> pending = new ArrayList<PermissionsResultAction>();

	public static PermissionsManager getInstance() {
		return INSTANCE;
	}

	public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
		String[] all = new String[0];
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				all = info.requestedPermissions;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<String> missing = new ArrayList<String>();
		for (String p : all) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			action.onGranted();
			return;
		}
		String[] ask = missing.toArray(new String[0]);
		action.registerPermissions(ask);
		pending.add(action);
		ActivityCompat.requestPermissions(activity, ask, 1);
	}

	public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
		for (int i = 0; i < permissions.length && i < results.length; i++) {
			Iterator<PermissionsResultAction> it = pending.iterator();
			while (it.hasNext()) {
				if (it.next().onResult(permissions[i], results[i])) {
					it.remove();
				}
			}
		}
	}
}
