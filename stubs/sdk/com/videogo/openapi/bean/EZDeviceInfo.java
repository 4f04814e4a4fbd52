/* Stand-in for the EZVIZ Open SDK's device bean (see com.videogo.openapi.EZOpenSDK). */
package com.videogo.openapi.bean;

import java.util.List;

public class EZDeviceInfo {
	private String deviceSerial;
	private String deviceName;
	private List<EZCameraInfo> cameraInfoList;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public List<EZCameraInfo> getCameraInfoList() {
		return cameraInfoList;
	}
}
