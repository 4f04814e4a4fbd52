package com.valvavex.nxz2017.vo;

import java.util.List;

/** My complaints and suggestions (getMySuggestion.do). */
public class RsFeedBackVO extends BaseModel {
	private List<FeedBack> data;

	public List<FeedBack> getData() {
		return data;
	}

	public static class FeedBack {
		private String MEMO;
		private String TYPE;// 0 建议, 1 投诉
		private String CREDATE;

		public String getMEMO() {
			return MEMO;
		}

		public String getTYPE() {
			return TYPE;
		}

		public String getCREDATE() {
			return CREDATE;
		}
	}
}
