package com.lanlevio.core;

import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

/**
 * The connection that VoipCore logs in with: a successful login keeps the account and uploads the
 * reports, a failed one is told to the connection listeners.
 */
final class LoginConnection extends ConnectionBase implements ILoginListener {

	@Override
	public void onLogin(UcsReason reason) {
		if (reason.getReason() == 0) {
			VoipCore.setAccountId(UCSManager.account());
			uploadReports();
		} else {
			notifyConnectionFailed(reason);
		}
	}
}
