/*
 * Stand-in for the UCS (Yunzhixun) VoIP SDK's service facade, renamed here com.lanlevio.api (vendor
 * SDK, no registry serves it). It keeps the connection listeners that the SDK core tells of
 * failures, and reports the cloud connection of the stand-in com.yzxtcp.UCSManager.
 */
package com.lanlevio.api;

import com.lanlevio.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;

import java.util.ArrayList;
import java.util.List;

public class UCSService {
	private static final ArrayList<ConnectionListener> listeners = new ArrayList<>();

	public static boolean isConnected() {
		return UCSManager.isConnect();
	}

	public static List<ConnectionListener> getConnectionListener() {
		return listeners;
	}

	public static synchronized void addConnectionListener(ConnectionListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public static synchronized void removeConnectionListener(ConnectionListener l) {
		listeners.remove(l);
	}
}
