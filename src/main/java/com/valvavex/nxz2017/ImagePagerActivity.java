package com.valvavex.nxz2017;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures shown full screen, one page each, opened at a given one; "n/total" tells which. A tap
 * on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

	public static final String INTENT_IMGURLS = "imgurls";
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_IMAGESIZE = "imagesize";

	/** The size that each picture's view takes in its page (e.g. WRAP_CONTENT, WRAP_CONTENT). */
	public static class ImageSize implements Serializable {
		final int width;
		final int height;

		public ImageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IMAGESIZE, imageSize);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		Intent intent = getIntent();
		showPages(this, intent.getStringArrayListExtra(INTENT_IMGURLS), intent.getIntExtra(INTENT_POSITION, 0),
				(ImageSize) intent.getSerializableExtra(INTENT_IMAGESIZE));
	}

	/** Fills the activity_image_pager layout of this activity with the pictures. */
	static void showPages(final Activity activity, final List<String> images, int position, final ImageSize size) {
		final TextView page = (TextView) activity.findViewById(R.id.tv_page);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(activity);
				image.setLayoutParams(new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
				FrameLayout frame = new FrameLayout(activity);
				frame.addView(image);
				container.addView(frame);
				Glide.with(activity).load(images.get(position)).error(R.drawable.default_image).into(image);
				return frame;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				page.setText((position + 1) + "/" + images.size());
			}
		});
		pager.setCurrentItem(position);
		page.setText((position + 1) + "/" + images.size());
	}
}
