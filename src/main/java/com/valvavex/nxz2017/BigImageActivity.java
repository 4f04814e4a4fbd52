package com.valvavex.nxz2017;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures full screen, paged like {@link ImagePagerActivity}: extras "images" (paths, or web
 * addresses when "isNetUrl" is true) and "page", the one to open at.
 */
public class BigImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		boolean netUrl = getIntent().getBooleanExtra("isNetUrl", false);
		List<String> images = new ArrayList<>();
		for (String image : getIntent().getStringArrayExtra("images")) {
			images.add(netUrl ? image : Uri.fromFile(new File(image)).toString());
		}
		ImagePagerActivity.showPages(this, images, getIntent().getIntExtra("page", 0),
				new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
