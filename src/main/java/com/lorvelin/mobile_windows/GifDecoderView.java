package com.lorvelin.mobile_windows;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image view that plays an animated GIF (from a resource or a file) in a loop, or shows a
 * still image.
 */
public class GifDecoderView extends ImageView {

	private Movie mMovie;
	private long mStart;

	public GifDecoderView(Context context) {
		super(context);
	}

	public void setGifImageResource(int resId) {
		if (resId != 0) {
			play(getResources().openRawResource(resId));
		}
	}

	public void setGifImagePath(String path) {
		try {
			play(new FileInputStream(path));
		} catch (IOException e) {
			mMovie = null;
		}
	}

	public void setStaticImageResource(int resId) {
		mMovie = null;
		setImageResource(resId);
	}

	public void setStaticImagePath(String path) {
		mMovie = null;
		setImageBitmap(BitmapFactory.decodeFile(path));
	}

	private void play(InputStream in) {
		mMovie = Movie.decodeStream(in);
		mStart = 0;
		try {
			in.close();
		} catch (IOException e) {
		}
		setImageDrawable(null);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mStart == 0) {
			mStart = now;
		}
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		mMovie.setTime((int) ((now - mStart) % duration));
		canvas.save();
		canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		postInvalidateDelayed(40);
	}
}
