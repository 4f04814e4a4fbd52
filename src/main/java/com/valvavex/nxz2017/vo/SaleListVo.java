package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * Shops, as the shop list replies.
 */
public class SaleListVo extends BaseModel {

	private List<SaleVo> data;

	public List<SaleVo> getData() {
		return data;
	}

	public static class SaleVo {
		private int RID;
		private String SHOPNAME;

		public SaleVo(int RID, String SHOPNAME) {
			this.RID = RID;
			this.SHOPNAME = SHOPNAME;
		}

		public int getRID() {
			return RID;
		}

		public String getSHOPNAME() {
			return SHOPNAME;
		}
	}
}
