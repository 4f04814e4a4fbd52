package com.valvavex.nxz2017.adapter;

import android.widget.ArrayAdapter;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SaleDetailsConfirmOrderActivity;

import java.util.List;

/**
 * The delivery hours offered on the confirm-order screen.
 */
public class DateAdapter extends ArrayAdapter<String> {

	public DateAdapter(SaleDetailsConfirmOrderActivity context, List<String> dates) {
		super(context, R.layout.date_item, dates);
	}
}
