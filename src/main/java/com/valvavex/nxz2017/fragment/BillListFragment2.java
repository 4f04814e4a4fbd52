/*
 * Displays a payment list in a ListView through BillListAdapter in mode 1. newInstance wraps the
 * list in an arguments bundle, onCreate unpacks it into plist, and onCreateView hands plist to the
 * adapter. Only instances built through newInstance have arguments to read.
 */
package com.valvavex.nxz2017.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.BillListAdapter;
import com.valvavex.nxz2017.vo.RsPayment;

import java.io.Serializable;
import java.util.List;

/**
 * Same as BillListFragment but with adapter mode 1. The list is an argument, so it survives the
 * system recreating the fragment.
 */
@SuppressLint("ValidFragment")
public class BillListFragment2 extends Fragment {
	private List<RsPayment.Payment> plist;
	public BillListFragment2() {
	}
	public static BillListFragment2 newInstance(List<RsPayment.Payment> list) {
		BillListFragment2 fragment = new BillListFragment2();
		// Arguments must be set before the fragment is added, which holds because this runs right
		// after construction.
		fragment.setList(list);
		return fragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the list from arguments, which also survive recreation by the system; it is null
		// only if null was passed in.
		plist = (List<RsPayment.Payment>) getArguments().getSerializable("list");
	}

	private void setList(List<RsPayment.Payment> list) {
		Bundle args = new Bundle();
		// Casting requires a Serializable list implementation such as ArrayList; any other list
		// type fails here with ClassCastException.
		args.putSerializable("list", (Serializable) list);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bill_laout_item,null);
		ListView  mListView=(ListView)view.findViewById(R.id.message_listView1);
		// Mode 1 is the only difference from BillListFragment's display.
		mListView.setAdapter(new BillListAdapter(getActivity(),plist,1));
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
