/*
 * Full-screen popup, shown at the bottom of the given view as soon as it is built, that offers
 * five whole-hour times to SaleDetailsConfirmOrderActivity. initView builds the list from the
 * current clock hour. Tapping an entry passes its text to the activity's refreshData and closes
 * the popup, while the cancel control or the outer layout only closes it.
 */
package com.valvavex.nxz2017.popuwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SaleDetailsConfirmOrderActivity;
import com.valvavex.nxz2017.adapter.DateAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePopuWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private SaleDetailsConfirmOrderActivity mContext;
	private View view;
	private LinearLayout linearLayout01;
	private ListView list_cart;
	private DateAdapter adapter;
	private List<String> dates=new ArrayList<String>();
	/**
	 * The view parameter is only the anchor for showAtLocation; the field of the same name holds
	 * the inflated layout that initView searches.
	 */
	public DatePopuWindow(SaleDetailsConfirmOrderActivity mContext, View view) {
		this.mContext = mContext;
		this.view = View.inflate(mContext, R.layout.date_popwindow, null);
		this.setContentView(this.view);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		// The popup is shown before initView fills the list, so its entries appear once the
		// adapter is set.
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		initView();
	}
	/***************************** UI控件 *************************/

	private void initView() {
		linearLayout01 = (LinearLayout) view.findViewById(R.id.linearLayout01);
		linearLayout01.setOnClickListener(this);
		list_cart = (ListView) view.findViewById(R.id.list_cart);
		list_cart.setOnItemClickListener(this);
		
		view.findViewById(R.id.canenl).setOnClickListener(this);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
	    Date curDate = new Date(System.currentTimeMillis());
		String[] str = formatter.format(curDate).split(":");
		// str[0] is the 24-hour hour with two digits, so "09" parses to 9.
		int hour = Integer.parseInt(str[0]);
		// Starts one hour after the current hour; past midnight the hours start again at 0.
		for (int i =0; i < 5; i++) {
			// At 22:40, for example, the entries are 23, 0, 1, 2 and 3, each written with a
			// full-width colon and "00", so one reads "0：00" with no leading zero.
			hour=(hour+1)%24;
			dates.add(hour+"："+"00");
		}
		if(mContext!=null){
			// With a null context the adapter stays null and the list is left empty.
			adapter = new DateAdapter(mContext, dates);
		}
		list_cart.setAdapter(adapter);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canenl:
		case R.id.linearLayout01:
			dismiss();
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes dates directly, because the adapter was built from this same list.
		mContext.refreshData(dates.get(position));
		dismiss();
	}
	
}
