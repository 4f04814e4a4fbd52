package com.valvavex.nxz2017.pay.weixin;

/**
 * Which page HtmlLoad shows: 0 the mall, 1 the privacy agreement, anything else the page in its
 * "URL" extra.
 */
public class Constants {
	public static int htmlstatus;
}
