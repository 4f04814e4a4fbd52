/*
 * Shows a non-cancelable AlertDialog whose timer text counts down in whole seconds, one step every
 * countDownInterval milliseconds. createAlertDialog builds the view and stores both durations,
 * show displays the dialog and starts mRunnable on mHandler, and dismiss hides it and removes the
 * pending post. The runnable, show and dismiss share mTempInFuture, which resetMillisInFuture
 * refills from the stored duration.
 */
package com.valvavex.nxz2017.popuwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

/**
 * 带有倒计时的 dialog
 * 
 * 
 */
public class CountDownTimerDialog1 {

	private TextView mTimer;
	/**
	 * Only whole seconds are counted, so 2500 gives a start value of 2.
	 */
	private long mMillisInFuture;
	private long mCountDownInterval;
	private int mTempInFuture;
	private AlertDialog mAlertDialog;

	Handler mHandler = new Handler();
	/**
	 * With 5000 ms and a 1000 ms interval this displays 5, 4, 3, 2, 1, 0 and then stops without
	 * reposting, leaving the counter refilled.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// mTimer stays null until createAlertDialog runs, so ticks can run without a view.
			if (mTimer != null)
				mTimer.setText(String.valueOf(mTempInFuture));

			if (mTempInFuture == 0) {
				resetMillisInFuture();
				// 停止运行runnable
				return;
			} else {
				mTempInFuture--;
			}
			mHandler.postDelayed(this, mCountDownInterval);
		}
	};

	public void createAlertDialog(Context context, String content,
			long millisInFuture, long countDownInterval) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_count_down_timer1, null);

		TextView contentText = (TextView) view
				.findViewById(R.id.dialog_content);
		mTimer = (TextView) view.findViewById(R.id.dialog_timer);

		mMillisInFuture = millisInFuture;
		mCountDownInterval = countDownInterval;

		if (content != null)
			contentText.setText(content);

		mAlertDialog = new AlertDialog.Builder(context).create();
		// 填0可以使dialog边框和界面框贴的很紧
		mAlertDialog.setView(view, 0, 0, 0, 0);
		mAlertDialog.setCancelable(false);
	}

	/**
	 * 弹出对话框同时启动倒计时
	 */
	public void show() {
		if (mAlertDialog != null)
			mAlertDialog.show();
		// Refilling before posting makes each show start from the full count, even after an
		// earlier partial run.
		resetMillisInFuture();
		// The first tick comes after 20 ms and the later ones every mCountDownInterval.
		mHandler.postDelayed(mRunnable, 20);
	}

	public void dismiss() {
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
		resetMillisInFuture();
		// Removing the pending post stops the countdown, so no further ticks update mTimer after
		// the dialog closes.
		mHandler.removeCallbacks(mRunnable);
	}

	public void resetMillisInFuture() {
		mTempInFuture = (int) (mMillisInFuture / 1000);
	}
	
	
}
