/* Stand-in for the EZVIZ Open SDK's access token bean (see com.videogo.openapi.EZOpenSDK). */
package com.videogo.openapi.bean;

public class EZAccessToken {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
