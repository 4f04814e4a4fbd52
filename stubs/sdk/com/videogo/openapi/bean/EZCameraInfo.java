/* Stand-in for the EZVIZ Open SDK's camera bean (see com.videogo.openapi.EZOpenSDK). */
package com.videogo.openapi.bean;

public class EZCameraInfo {
	private int cameraNo;
	private int videoLevel;

	public int getCameraNo() {
		return cameraNo;
	}

	public void setVideoLevel(int videoLevel) {
		this.videoLevel = videoLevel;
	}
}
