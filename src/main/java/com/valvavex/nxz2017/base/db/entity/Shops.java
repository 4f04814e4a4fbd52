package com.valvavex.nxz2017.base.db.entity;

/**
 * A shop and the number of its goods in the cart.
 */
public class Shops {

	private final int rid;
	private final int num;

	public Shops(int rid, int num) {
		this.rid = rid;
		this.num = num;
	}

	public int getRid() {
		return rid;
	}

	public int getNum() {
		return num;
	}
}
