package com.valvavex.nxz2017.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Told once all the permissions of a request are granted, or at the first one denied.
 */
public abstract class PermissionsResultAction {

	private final Set<String> permissions = new HashSet<String>();

	public abstract void onGranted();

	public abstract void onDenied(String permission);

	void registerPermissions(String[] perms) {
		Collections.addAll(permissions, perms);
	}

	/** Takes one answer; true when this action is done (all granted, or one denied). */
	final synchronized boolean onResult(String permission, int result) {
		return onResult(permission, result == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
	}

	final synchronized boolean onResult(String permission, Permissions result) {
		permissions.remove(permission);
		if (result == Permissions.DENIED) {
			onDenied(permission);
			return true;
		}
		if (permissions.isEmpty()) {
			onGranted();
			return true;
		}
		return false;
	}
}
