/* Stand-in for com.youth.banner:banner:1.4.10 (a JCenter AAR that no registry here serves): the banner's click listener. */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
