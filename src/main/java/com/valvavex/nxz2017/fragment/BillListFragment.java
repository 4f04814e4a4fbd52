/*
 * Shows a list of payments in a ListView through BillListAdapter in mode 0. newInstance puts the
 * list into the arguments bundle, onCreate reads it back into nlist, and onCreateView binds nlist
 * to the adapter. Creating the fragment only through the no-argument constructor leaves it without
 * arguments.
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
 * The list is passed in through newInstance as an argument, so it is kept when the system
 * recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class BillListFragment extends Fragment {
	private List<RsPayment.Payment> nlist;

	public BillListFragment() {
	}
	public static BillListFragment newInstance(List<RsPayment.Payment> list) {
		BillListFragment fragment = new BillListFragment();
		fragment.setList(list);

		return fragment;
	}

	private void setList(List<RsPayment.Payment> list) {
		Bundle args = new Bundle();
		// The cast requires the list to be a Serializable implementation such as ArrayList; other
		// lists throw ClassCastException.
		args.putSerializable("list", (Serializable) list);
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is non-null only when the fragment came from newInstance or was restored
		// from it.
		nlist = (List<RsPayment.Payment>) getArguments().getSerializable("list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container is not used for layout parameters.
		View view = inflater.inflate(R.layout.bill_laout_item,null);
		ListView mListView=(ListView)view.findViewById(R.id.message_listView1);
		mListView.setAdapter(new BillListAdapter(getActivity(),nlist,0));
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
