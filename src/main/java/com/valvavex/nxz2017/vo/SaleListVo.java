package com.valvavex.nxz2017.vo;

/**
 * Shops, as the shop list replies: one SaleVo each.
 */
public class SaleListVo {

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
