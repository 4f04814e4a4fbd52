package com.valvavex.app;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

/**
 * The application: sets up the EZVIZ camera SDK that the smart-home video page uses.
 */
public class App extends Application {

	/** The app's key at the EZVIZ open platform. */
	private static final String EZVIZ_APP_KEY = "YOUR_EZVIZ_APP_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		EZOpenSDK.initLib(this, EZVIZ_APP_KEY);
	}

	public static EZOpenSDK getOpenSDK() {
		return EZOpenSDK.getInstance();
	}
}
