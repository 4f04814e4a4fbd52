package com.valvavex.nxz2017.popuwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.dialog.ToastUtil;

/**
 * 添加区域: a name and an icon (picked in {@link SelectPopuWindow}), handed back on confirm.
 */
public class AddSelectName extends PopupWindow implements View.OnClickListener, SelectPopuWindow.OnImageListener {

	public interface OnNameImageListener {
		void getNameImage(String name, int imageIndex);
	}

	private final Activity context;
	private final View parent;
	private final EditText title;
	private final ImageView img;
	private int path;
	private OnNameImageListener listener;

	public AddSelectName(Activity context, View parent) {
		this.context = context;
		this.parent = parent;
		View view = View.inflate(context, R.layout.editqy_select_name, null);
		((TextView) view.findViewById(R.id.name)).setText("添加区域");
		title = (EditText) view.findViewById(R.id.title);
		img = (ImageView) view.findViewById(R.id.img);
		img.setBackgroundResource(SelectPopuWindow.quyuPaths[0]);
		img.setOnClickListener(this);
		view.findViewById(R.id.popu_cancel).setOnClickListener(this);
		view.findViewById(R.id.popu_surer).setOnClickListener(this);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(view);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void setNameImageListener(OnNameImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img:
				new SelectPopuWindow(context, parent, 1).setOnImageListener(this);
				break;
			case R.id.popu_surer:
				String name = title.getText().toString();
				if (name.equals("")) {
					ToastUtil.showMessage(context, "名字不能为空");
					return;
				}
				if (listener != null) {
					listener.getNameImage(name, path);
				}
				dismiss();
				break;
			case R.id.popu_cancel:
				dismiss();
				break;
		}
	}

	@Override
	public void getNameImage(int path, int res) {
		this.path = path;
		img.setBackgroundResource(res);
	}
}
