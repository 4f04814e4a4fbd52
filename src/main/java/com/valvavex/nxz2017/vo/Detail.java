/*
 * Holds one line of product data: an int product id plus two doubles, val and count; a fresh
 * instance reads 0 for all three until set.
 */
package com.valvavex.nxz2017.vo;

public class Detail {
	
	private int prodId;
	private double val;
	private double count;
	

	  public int getProdId() {
	        return prodId;
	    }

	    public void setProdId(int prodId) {
	        this.prodId = prodId;
	    }

	    public double getVal() {
	        return val;
	    }

	    public void setVal(double val) {
	        this.val = val;
	    }

	    public double getCount() {
	        return count;
	    }

	    public void setCount(double count) {
	        this.count = count;
	    }

}
