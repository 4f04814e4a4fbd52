package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * The home page's priority shops, as /appOto/priorityShopList.do replies.
 */
public class HomePriorityVo extends BaseModel {

	private List<PriorityVo> data;

	public List<PriorityVo> getData() {
		return data;
	}

	public static class PriorityVo {
		private int RID;
		private String SHOPNAME;
		private String REMARK;
		private String SHOPIMAGE;

		public int getRID() {
			return RID;
		}

		public String getSHOPNAME() {
			return SHOPNAME;
		}

		public String getREMARK() {
			return REMARK;
		}

		public String getSHOPIMAGE() {
			return SHOPIMAGE;
		}
	}
}
