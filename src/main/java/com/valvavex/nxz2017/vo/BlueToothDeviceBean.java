package com.valvavex.nxz2017.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * My Bluetooth keys: the locks of my community that the phone may open.
 */
public class BlueToothDeviceBean extends BaseModel {

	private ArrayList<BlueToothDevice> data;

	public List<BlueToothDevice> getData() {
		return data;
	}

	public static class BlueToothDevice {
		private String devSn;
		private int devType;
		private String devMac;
		private String eKey;
		private String devName;

		public String getDevSn() {
			return devSn;
		}

		public void setDevSn(String devSn) {
			this.devSn = devSn;
		}

		public int getDevType() {
			return devType;
		}

		public String getDevMac() {
			return devMac;
		}

		public String geteKey() {
			return eKey;
		}

		public String getDevName() {
			return devName;
		}
	}
}
