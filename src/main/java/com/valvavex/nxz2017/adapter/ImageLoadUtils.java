package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavex.nxz2017.R;

/**
 * Network pictures through Universal Image Loader: initImageLoad gives the loader and its display
 * options, which loadImage takes.
 */
public class ImageLoadUtils {

	public static Object[] initImageLoad(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true)
				.build();
		return new Object[] {loader, options};
	}

	public static void loadImage(Object[] obj, String url, ImageView imageView) {
		((ImageLoader) obj[0]).displayImage(url, imageView, (DisplayImageOptions) obj[1]);
	}
}
