package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavex.nxz2017.R;

/**
 * Pictures from the web through Universal-Image-Loader: initImageLoad gives the loader and its
 * options (callers keep them as they are), loadImage shows a picture with them.
 */
public class ImageLoadUtils {

	public static Object[] initImageLoad(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).build();
		return new Object[] {loader, options};
	}

	public static void loadImage(Object[] loaderAndOptions, String url, ImageView imageView) {
		if (loaderAndOptions == null) {
			loaderAndOptions = initImageLoad(imageView.getContext());
		}
		((ImageLoader) loaderAndOptions[0]).displayImage(url, imageView, (DisplayImageOptions) loaderAndOptions[1]);
	}
}
