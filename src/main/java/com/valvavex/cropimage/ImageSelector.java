package com.valvavex.cropimage;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. The caller gets onActivityResult(config's request code, RESULT_OK,
 * data) with the picked (and cropped) file's path as the one item of the String list
 * {@link #EXTRA_RESULT}.
 */
public class ImageSelector {

	public static final String EXTRA_RESULT = "select_result";
	public static final int IMAGE_REQUEST_CODE = 1002;

	public static void open(Activity activity, ImageConfig config) {
		activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
				.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config), config.requestCode);
	}
}
