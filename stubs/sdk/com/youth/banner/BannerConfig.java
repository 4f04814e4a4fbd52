/* Stand-in for com.youth.banner:banner:1.4.10 (a JCenter AAR that no registry here serves): the banner styles. */
package com.youth.banner;

public class BannerConfig {
	public static final int NOT_INDICATOR = 0;
	public static final int CIRCLE_INDICATOR = 1;
	public static final int NUM_INDICATOR = 2;
}
