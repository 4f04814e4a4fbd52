/*
 * Centered full-screen popup for editing an area's name and icon. It opens as soon as it is built
 * with the area id, the current name and the icon index. Tapping the icon opens a SelectPopuWindow
 * in mode 1, and its getNameImage callback updates path and the shown icon. Confirming with a
 * non-empty name hands rid, the name and path to the listener set through setNameImageListener2
 * and then closes, while cancel closes with no callback.
 */
package com.valvavex.nxz2017.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.dialog.ToastUtil;

/**
 * 编辑区域名称和图标
 */
public class EditQyPopuWindow extends PopupWindow implements View.OnClickListener,
		SelectPopuWindow.OnImageListener {
	private Activity context;
	private View view,parent;
	private TextView name,popu_cancel,popu_surer;
	private EditText title;
	private ImageView img;
	private LinearLayout popu_ll;
	/**
	 * rid is not shown; it is handed back unchanged in the callback.
	 */
	private String rid,nameVal;
	/**
	 * Index into SelectPopuWindow.quyuPaths, where -1 is turned into 0 in initView.
	 */
	private int imgIndex;
	@SuppressLint("NewApi")
	public EditQyPopuWindow(Activity mContext,  View parent,String rid, String nameVal, int imgIndex) {
		this.parent = parent;
		context = mContext;
		this.rid = rid;
		this.nameVal = nameVal;
		this.imgIndex = imgIndex;
		// Initializes the shared ImageLoader singleton with a default configuration on every
		// construction.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(mContext));
		view = View.inflate(mContext, R.layout.editqy_select_name, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		view.setFocusableInTouchMode(false);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// The window is shown before initView sets the name and icon on its views.
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		initView();
	}

	private void initView() {
		name = (TextView) view.findViewById(R.id.name);
		img = (ImageView) view.findViewById(R.id.img);
		img.setOnClickListener(this);
		// An index of -1 cannot address quyuPaths, so the first icon is used instead.
		if(imgIndex==-1){
			imgIndex=0;
		}
		path=imgIndex;
		img.setBackgroundResource(SelectPopuWindow.quyuPaths[imgIndex]);
		title = (EditText) view.findViewById(R.id.title);
		title.setText(nameVal);
		popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
		popu_cancel = (TextView) view.findViewById(R.id.popu_cancel);
		popu_surer = (TextView) view.findViewById(R.id.popu_surer);
		popu_cancel.setOnClickListener(this);
		popu_surer.setOnClickListener(this);
		popu_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img:
			 // The picker reports back through getNameImage on this instance, and this popup stays
			 // open beneath it.
			 new SelectPopuWindow(context, parent, 1).setOnImageListener(this);
			break;
		case R.id.popu_surer:
			String names = title.getText().toString();
			// Only an exactly empty string is rejected; a name of spaces passes unchanged.
			if (names.equals("")) {
				ToastUtil.showMessage(context, "名字不能为空");
				return;
			}
			if (detailsListener != null) {
				// Sends path: the area's own icon unless another was picked.
				detailsListener.getNameImage2(rid, names,path);
			}
			// The popup closes even with no listener set, and then the edit is dropped.
			dismiss();
			break;
		case R.id.popu_cancel:
			dismiss();
			break;
		}

	}
	/**
	 * Index of the icon sent: the area's own at first, then the one picked in SelectPopuWindow.
	 */
	int path =0;
	@Override
	public void getNameImage(int path, int imgId) {
		this.path = path;
		img.setBackgroundResource(imgId);
	}
	// 使用接口将值回传给调用方
	public interface OnNameImageListener2 {
		/**
		 * str is the title text exactly as typed, with no trimming.
		 */
		void getNameImage2(String rid,String str, int path);
	}

	/**
	 * When this is null, confirming only closes the popup.
	 */
	public OnNameImageListener2 detailsListener;

	public void setNameImageListener2(OnNameImageListener2 detailsListener) {
		this.detailsListener = detailsListener;
	}

}
