package com.valvavex.nxz2017.vo;

import java.util.List;

public class AddressListVo extends BaseModel {

	private List<AddressList> data;

	public List<AddressList> getData() {
		return data;
	}
}
