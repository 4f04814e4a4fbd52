/*
 * Shows the about screen. It has a phone row that asks for confirmation before calling, a back
 * button, and a row that opens HtmlLoad after setting Constants.htmlstatus to 1.
 */
package com.valvavex.nxz2017;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.valvavex.nxz2017.pay.weixin.Constants;

/**
 * 简介界面
 */
public class SynopsisActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_synopsis_activity_layout);
		initView();

	}

	/**
	 * 初始化控件事件
	 */
	protected void initView() {
		findViewById(R.id.rel_phone).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog("拨打电话", "客服热线:000-00000000", 1);
					}
				});

		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tx_ys).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The static flag is set before openActivity, so it already holds 1 when
						// HtmlLoad starts.
						Constants.htmlstatus=1;
						openActivity(HtmlLoad.class);

					}
				});
	}

	@SuppressLint("NewApi")
	public void showDialog(String title, String msg, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without CALL_PHONE this only requests it with request code 1 and returns, so no
				// call is placed on this tap. The user has to confirm again after granting it.
				if (ActivityCompat.checkSelfPermission(SynopsisActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(SynopsisActivity.this, new String[] {Manifest.permission.CALL_PHONE}, 1);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000000"));
				startActivity(intent);

			}
		});
		// The empty listener still lets the button close the dialog, because AlertDialog dismisses
		// itself on a button click.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

}
