package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * A parking-fee query's reply: resultCode "1" with the car's parking records.
 */
public class SmartParkingVo {

	private String resultCode;
	private DataBean data;

	public String getResultCode() {
		return resultCode;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String carno;
		private String parkid;
		private List<DetailBean> detail;

		public String getCarno() {
			return carno;
		}

		public String getParkid() {
			return parkid;
		}

		public List<DetailBean> getDetail() {
			return detail;
		}

		public static class DetailBean {
			private String start;
			private String end;
			private String paid;
			private String date;

			public String getStart() {
				return start;
			}

			public String getEnd() {
				return end;
			}

			public String getPaid() {
				return paid;
			}

			public String getDate() {
				return date;
			}
		}
	}
}
