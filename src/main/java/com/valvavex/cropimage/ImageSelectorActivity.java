package com.valvavex.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The picture picker: the phone's gallery (the pictures under DCIM and Pictures, newest first) and,
 * when configured, the camera. A tap on a picture (or a taken photo) crops it as configured and
 * returns its path under {@link ImageSelector#EXTRA_RESULT}.
 */
public class ImageSelectorActivity extends Activity {

	static final String EXTRA_CONFIG = "config";
	private static final int TAKE_PHOTO = 1;

	private ImageConfig config;
	private final List<File> pictures = new ArrayList<File>();
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageselector_activity);
		config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(config.steepToolBarColor);
		}
		findViewById(R.id.imageselector_title).setBackgroundColor(config.titleBgColor);
		((TextView) findViewById(R.id.imageselector_title_text)).setTextColor(config.titleTextColor);
		TextView cancel = (TextView) findViewById(R.id.imageselector_cancel);
		cancel.setTextColor(config.titleSubmitTextColor);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View camera = findViewById(R.id.imageselector_camera);
		camera.setVisibility(config.showCamera ? View.VISIBLE : View.GONE);
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						"Camera/IMG_" + System.currentTimeMillis() + ".jpg");
				photo.getParentFile().mkdirs();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), TAKE_PHOTO);
			}
		});
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		Collections.sort(pictures, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		((GridView) findViewById(R.id.imageselector_grid)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public Object getItem(int position) {
				return pictures.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View view, ViewGroup parent) {
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.imageselector_item, parent, false);
				}
				config.imageLoader.displayImage(ImageSelectorActivity.this, pictures.get(position).getPath(), (ImageView) view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						picked(pictures.get(position));
					}
				});
				return view;
			}
		});
	}

	private void collect(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (files[i].isDirectory()) {
				collect(files[i]);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				pictures.add(files[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && photo != null && photo.exists()) {
			picked(photo);
		}
	}

	private void picked(File file) {
		ArrayList<String> result = new ArrayList<String>();
		result.add(config.crop ? crop(file) : file.getPath());
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result));
		finish();
	}

	/** The centre of the picture at the configured aspect and size, as a JPEG in the cache; the file itself when it cannot be read as a picture. */
	private String crop(File file) {
		Bitmap src = BitmapFactory.decodeFile(file.getPath());
		if (src == null) {
			return file.getPath();
		}
		int w = src.getWidth(), h = src.getHeight();
		int cw = w, ch = h;
		if ((long) w * config.aspectY > (long) h * config.aspectX) {
			cw = h * config.aspectX / config.aspectY;
		} else {
			ch = w * config.aspectY / config.aspectX;
		}
		Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch),
				config.outputX, config.outputY, true);
		File cropped = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream os = new FileOutputStream(cropped);
			out.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();
			return cropped.getPath();
		} catch (IOException e) {
			return file.getPath();
		}
	}
}
