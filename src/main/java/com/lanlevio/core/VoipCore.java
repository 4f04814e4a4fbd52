package com.lanlevio.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.yzxtcp.UCSManager;

/**
 * Core of the VoIP/IM SDK: keeps the application context and the logged-in account, watches the
 * network changes, and logs in to the cloud through its connection.
 */
public final class VoipCore {
	static Context appContext;
	private static volatile String accountId;
	private static final LoginConnection connection = new LoginConnection();

	private VoipCore() {
	}

	public static Context getContext() {
		return appContext;
	}

	public static String getAccountId() {
		return accountId;
	}

	static void setAccountId(String id) {
		accountId = id;
	}

	/** Keeps the application of ctx; NetworkChangeReceiver is registered once for each application. */
	public static synchronized void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (app != appContext) {
			appContext = app;
			app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/** Logs in with the token; the connection then uploads the reports or tells the listeners why it failed. */
	public static void connect(String token) {
		accountId = null;
		UCSManager.connect(appContext, token, connection);
	}
}
