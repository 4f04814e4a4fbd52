/*
 * Holds the application ID and SDK key as public string constants shared across the app.
 */
package com.valvavex.nxz2017.common;

public class Constants {
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String SDK_KEY = "YOUR_SDK_KEY";
}
