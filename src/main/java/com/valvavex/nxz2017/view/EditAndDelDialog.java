package com.valvavex.nxz2017.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valvavex.nxz2017.R;

/**
 * Edit or delete a row (an area): edit hands back what the edit window needs, delete the position.
 */
public class EditAndDelDialog extends Dialog implements View.OnClickListener {

	public interface onCheckedChanged {
		void getChoiceData(int position);

		void goEditWindow(int position, View view, String rid, String name, int imageIndex);
	}

	private int position;
	private String rid;
	private String nameVal;
	private int imgIndex = -1;
	private onCheckedChanged listener;

	public EditAndDelDialog(Context context, int themeResId, int type) {
		super(context, themeResId);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setNameVal(String nameVal) {
		this.nameVal = nameVal;
	}

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_del_dialog);
		findViewById(R.id.tv_edit).setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.tv_edit) {
			listener.goEditWindow(position, v, rid, nameVal, imgIndex);
		} else if (v.getId() == R.id.tv_delete) {
			listener.getChoiceData(position);
		}
	}
}
