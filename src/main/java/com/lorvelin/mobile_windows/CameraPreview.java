package com.lorvelin.mobile_windows;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows a camera's preview in a surface that fills the view. The preview runs while the surface
 * exists and the view is previewing; each frame goes to the preview callback. With auto focus on,
 * the camera refocuses every second.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

	private final SurfaceView mSurfaceView;
	private Camera mCamera;
	private Camera.PreviewCallback mPreviewCallback;
	private boolean mSurfaceReady;
	private boolean mPreviewing = true;
	private boolean mAutoFocus = true;

	private final Runnable mDoAutoFocus = new Runnable() {
		@Override
		public void run() {
			if (mCamera != null && mPreviewing && mAutoFocus) {
				try {
					mCamera.autoFocus(mAutoFocusCallback);
				} catch (RuntimeException e) {
				}
			}
		}
	};

	private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			postDelayed(mDoAutoFocus, 1000);
		}
	};

	public CameraPreview(Context context) {
		super(context);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(this);
	}

	public void setCamera(Camera camera, Camera.PreviewCallback callback) {
		mCamera = camera;
		mPreviewCallback = callback;
		if (mCamera != null && mSurfaceReady) {
			startCameraPreview(mSurfaceView.getHolder());
		}
	}

	public void setAutoFocusEnabled(boolean enabled) {
		mAutoFocus = enabled;
	}

	public void setIsPreviewing(boolean previewing) {
		mPreviewing = previewing;
	}

	public void showSurfaceView() {
		if (mSurfaceView.getParent() == null) {
			addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void hideSurfaceView() {
		removeCallbacks(mDoAutoFocus);
		removeView(mSurfaceView);
	}

	private void startCameraPreview(SurfaceHolder holder) {
		if (!mPreviewing) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			return;
		}
		mCamera.setPreviewCallback(mPreviewCallback);
		mCamera.startPreview();
		mDoAutoFocus.run();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		if (mCamera != null) {
			startCameraPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
		removeCallbacks(mDoAutoFocus);
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
