package com.valvavex.nxz2017.vo;

import java.util.List;

/** A bill's items (getMyBillDetail.do); each item carries the bill's state. */
public class RsPaymentDetail extends BaseModel {
	private List<PaymentDetail> data;

	public List<PaymentDetail> getData() {
		return data;
	}

	public static class PaymentDetail {
		private String BILLSTATE;
		private String FEENAME;
		private double FEERATE;
		private double QUANTITY;
		private double FEETOTAL;

		public String getBILLSTATE() {
			return BILLSTATE;
		}

		public String getFEENAME() {
			return FEENAME;
		}

		public double getFEERATE() {
			return FEERATE;
		}

		public double getQUANTITY() {
			return QUANTITY;
		}

		public double getFEETOTAL() {
			return FEETOTAL;
		}
	}
}
