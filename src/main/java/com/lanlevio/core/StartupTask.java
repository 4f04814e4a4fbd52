package com.lanlevio.core;

import com.lanlevio.tools.NetworkSettings;
import com.yzxtcp.tools.NetWorkTools;

/** Runs after each login: tells the SDK's settings the network type the connection starts on. */
final class StartupTask implements Runnable {
	final ConnectionBase owner;

	StartupTask(ConnectionBase owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		NetworkSettings.updateNetworkType(NetWorkTools.getCurrentNetWorkType(VoipCore.getContext()), true);
	}
}
