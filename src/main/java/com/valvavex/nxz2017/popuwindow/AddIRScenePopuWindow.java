package com.valvavex.nxz2017.popuwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.StepStudyTVActivity;
import com.valvavex.nxz2017.adapter.AddIRSceneAdapter;

/**
 * 添加遥控器: the kinds of remote a transponder can learn (AddIRSceneAdapter); 电视 opens the
 * learning screen (StepStudyTVActivity), for which the transponder is the one shown.
 */
public class AddIRScenePopuWindow extends PopupWindow {

	/** The row of 电视 in AddIRSceneAdapter. */
	private static final int TV = 6;

	public AddIRScenePopuWindow(final Activity context, View v) {
		View view = View.inflate(context, R.layout.add_ir_scene_layout, null);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setContentView(view);
		view.findViewById(R.id.popu_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		GridView list = (GridView) view.findViewById(R.id.popu_content);
		list.setAdapter(new AddIRSceneAdapter(context));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == TV) {
					context.startActivity(new Intent(context, StepStudyTVActivity.class));
				} else {
					Toast.makeText(context, "功能开发中", Toast.LENGTH_SHORT).show();
				}
			}
		});
		showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
