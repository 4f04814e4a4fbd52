package com.valvavex.cropimage;

import android.graphics.Color;

import java.io.Serializable;

/**
 * How the picture picker looks and what it returns: the loader for its thumbnails, the title bar
 * colours, the crop (aspect ratio and output size), whether it offers the camera, and the request
 * code that the result comes back with.
 */
public class ImageConfig implements Serializable {

	final ImageLoader imageLoader;
	final int steepToolBarColor;
	final int titleBgColor;
	final int titleSubmitTextColor;
	final int titleTextColor;
	final boolean crop;
	final int aspectX, aspectY, outputX, outputY;
	final boolean showCamera;
	final int requestCode;

	private ImageConfig(Builder b) {
		imageLoader = b.imageLoader;
		steepToolBarColor = b.steepToolBarColor;
		titleBgColor = b.titleBgColor;
		titleSubmitTextColor = b.titleSubmitTextColor;
		titleTextColor = b.titleTextColor;
		crop = b.crop;
		aspectX = b.aspectX;
		aspectY = b.aspectY;
		outputX = b.outputX;
		outputY = b.outputY;
		showCamera = b.showCamera;
		requestCode = b.requestCode;
	}

	public static class Builder {
		private final ImageLoader imageLoader;
		private int steepToolBarColor = Color.BLACK;
		private int titleBgColor = Color.BLACK;
		private int titleSubmitTextColor = Color.WHITE;
		private int titleTextColor = Color.WHITE;
		private boolean crop;
		private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
		private boolean showCamera;
		private int requestCode = ImageSelector.IMAGE_REQUEST_CODE;

		public Builder(ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
		}

		/** The status bar colour. */
		public Builder steepToolBarColor(int color) {
			steepToolBarColor = color;
			return this;
		}

		public Builder titleBgColor(int color) {
			titleBgColor = color;
			return this;
		}

		public Builder titleSubmitTextColor(int color) {
			titleSubmitTextColor = color;
			return this;
		}

		public Builder titleTextColor(int color) {
			titleTextColor = color;
			return this;
		}

		/** One picture is picked (the picker returns on the first tap). */
		public Builder singleSelect() {
			return this;
		}

		/** Cuts the picked picture to aspectX:aspectY around its centre and scales it to outputX x outputY. */
		public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
			crop = true;
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			this.outputX = outputX;
			this.outputY = outputY;
			return this;
		}

		public Builder showCamera() {
			showCamera = true;
			return this;
		}

		public Builder requestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public ImageConfig build() {
			return new ImageConfig(this);
		}
	}
}
