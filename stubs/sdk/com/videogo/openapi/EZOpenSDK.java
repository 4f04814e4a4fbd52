/*
 * Stand-in for the EZVIZ (萤石) Open SDK's entry point, com.videogo.openapi.EZOpenSDK (a cloud
 * video service with native players; no registry serves it). It plays the EZVIZ account: its
 * access token (empty until one is set, as after the EZVIZ login page) and its cameras, none
 * unless the test side or a run adds one to getDeviceList's list. No video flows.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EZOpenSDK {

	private static EZOpenSDK instance;
	private final EZAccessToken token = new EZAccessToken();
	/** The account's cameras. */
	public final List<EZDeviceInfo> devices = new CopyOnWriteArrayList<>();

	public static boolean initLib(Application application, String appKey) {
		instance = new EZOpenSDK();
		return true;
	}

	public static EZOpenSDK getInstance() {
		return instance;
	}

	public EZAccessToken getEZAccessToken() {
		return token;
	}

	public void setAccessToken(String accessToken) {
		token.setAccessToken(accessToken);
	}

	/** The account's cameras, one page of them; none while signed out. */
	public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) {
		List<EZDeviceInfo> out = new ArrayList<>();
		if (token.getAccessToken() == null || token.getAccessToken().isEmpty()) {
			return out;
		}
		for (int i = pageIndex * pageSize; i < devices.size() && out.size() < pageSize; i++) {
			out.add(devices.get(i));
		}
		return out;
	}

	public void logout() {
		token.setAccessToken(null);
	}
}
