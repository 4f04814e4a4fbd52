package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * The ads of one place in the app (COVERS): picture, link and title.
 */
public class ReAdVO extends BaseModel {

	private List<AdVO> data;

	public List<AdVO> getData() {
		return data;
	}

	public static class AdVO {
		private String PICURL;
		private String ADURL;
		private String TITLE;

		public String getPICURL() {
			return PICURL;
		}

		public String getADURL() {
			return ADURL;
		}

		public String getTITLE() {
			return TITLE;
		}
	}
}
