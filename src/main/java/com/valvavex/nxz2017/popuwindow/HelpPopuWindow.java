/*
 * Full-screen popup, centered on the given view as soon as it is built, that shows the
 * help_popwindow layout and closes when linearLayout01 is tapped.
 */
package com.valvavex.nxz2017.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvavex.nxz2017.R;

public class HelpPopuWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	 private Context context;
	private View view;
	private LinearLayout linearLayout01;

	/**
	 * The view parameter only anchors showAtLocation; the field holds the inflated layout.
	 */
	public HelpPopuWindow(Context mContext, View view) {
		this.context = mContext;
		this.view = View.inflate(mContext, R.layout.help_popwindow, null);
		this.setContentView(this.view);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
		initView();
	}
	/***************************** UI控件 *************************/

	private void initView() {
		linearLayout01 = (LinearLayout) view.findViewById(R.id.linearLayout01);
		// A tap on this layout is the popup's close action, handled in onClick.
		linearLayout01.setOnClickListener(this);

	}

	/**
	 * Left empty, because this class never sets itself as an item listener on any list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other clicked id falls through the switch and has no effect.
		case R.id.linearLayout01:
			dismiss();
			break;
		}

	}

}
