/* Stand-in for com.youth.banner:banner:1.4.10 (a JCenter AAR that no registry here serves): the page animations; only the default one. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
	public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

	/** Pages slide as the ViewPager slides them. */
	public static class DefaultTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
		}
	}
}
