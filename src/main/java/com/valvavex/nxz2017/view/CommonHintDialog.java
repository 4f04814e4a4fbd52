package com.valvavex.nxz2017.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

/**
 * A confirm dialog whose question depends on its type; confirming hands the row position back
 * through {@link onCheckedChanged#getChoiceData(int)}.
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {

	public interface onCheckedChanged {
		void getChoiceData(int position);
	}

	private final int type;
	private int position;
	private onCheckedChanged listener;

	public CommonHintDialog(Context context, int themeResId, int type) {
		super(context, themeResId);
		this.type = type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_hint_dialog);
		((TextView) findViewById(R.id.hint_text)).setText(text());
		findViewById(R.id.hint_cancel).setOnClickListener(this);
		findViewById(R.id.hint_confirm).setOnClickListener(this);
	}

	private String text() {
		switch (type) {
			case 2:
				return "确定删除该收货地址吗？";
			case 3:
				return "确定删除该房屋吗？";
			case 4:
				return "确定删除该访客通行证吗？";
			case 5:
				return "确定删除该联动吗？";
			case 6:
				return "确定编辑该设备吗？";
			case 10:
				return "请在系统设置中允许本应用的通知权限";
			default:
				return "确定删除吗？";
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.hint_confirm && listener != null) {
			listener.getChoiceData(position);
		}
	}
}
