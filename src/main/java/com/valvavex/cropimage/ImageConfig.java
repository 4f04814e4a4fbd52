package com.valvavex.cropimage;

import java.io.Serializable;

/**
 * The settings of one image selection (colours of the selector's title bar, single or multiple
 * choice, cropping, camera, request code), made with {@link Builder}.
 */
public class ImageConfig implements Serializable {

	private final Builder b;

	private ImageConfig(Builder b) {
		this.b = b;
	}

	public ImageLoader getImageLoader() {
		return b.loader;
	}

	public int getSteepToolBarColor() {
		return b.steepToolBarColor;
	}

	public int getTitleBgColor() {
		return b.titleBgColor;
	}

	public int getTitleSubmitTextColor() {
		return b.titleSubmitTextColor;
	}

	public int getTitleTextColor() {
		return b.titleTextColor;
	}

	public boolean isMutiSelect() {
		return b.mutiSelect;
	}

	public boolean isCrop() {
		return b.crop;
	}

	public int getAspectX() {
		return b.aspectX;
	}

	public int getAspectY() {
		return b.aspectY;
	}

	public int getOutputX() {
		return b.outputX;
	}

	public int getOutputY() {
		return b.outputY;
	}

	public boolean isShowCamera() {
		return b.showCamera;
	}

	public int getRequestCode() {
		return b.requestCode;
	}

	public static class Builder implements Serializable {
		private final ImageLoader loader;
		private int steepToolBarColor, titleBgColor, titleSubmitTextColor, titleTextColor;
		private boolean mutiSelect = true, crop, showCamera;
		private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
		private int requestCode;

		public Builder(ImageLoader loader) {
			this.loader = loader;
		}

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

		public Builder singleSelect() {
			mutiSelect = false;
			return this;
		}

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
