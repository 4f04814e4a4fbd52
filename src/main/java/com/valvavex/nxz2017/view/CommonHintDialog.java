package com.valvavex.nxz2017.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.R;

/**
 * The app's confirm dialog; its type (numbered by the callers) picks the question. Confirming
 * hands the position back to the listener.
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {

	public interface onCheckedChanged {
		void getChoiceData(int position);
	}

	private final int type;
	private int position;
	private onCheckedChanged listener;

	public CommonHintDialog(Context context, int theme, int type) {
		super(context, theme);
		this.type = type;
		setContentView(R.layout.common_hint_dialog);
		((TextView) findViewById(R.id.tv_hint)).setText(hint(type));
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	private static String hint(int type) {
		switch (type) {
			case 2: return "确定删除该收货地址吗？";
			case 3: return "确定删除该房屋吗？";
			case 4: return "确定删除该访客通行证吗？";
			case 5: return "确定删除该联动吗？";
			case 6: return "确定删除该设备吗？";
			case 7: return "确定删除吗？";
			case 10: return "请在设置中允许本应用的通知，以免错过消息";
			default: return "确定吗？";
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.tv_confirm && listener != null) {
			listener.getChoiceData(position);
		}
	}
}
