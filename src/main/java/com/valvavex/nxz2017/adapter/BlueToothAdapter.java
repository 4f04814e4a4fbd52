/*
 * Lists Bluetooth lock devices and marks the ones found in a scan. Each device is wrapped with a
 * scanned flag. sortList moves newly scanned devices ahead of the unscanned ones, and refreshList
 * resets every flag. Tapping a row's Wi-Fi icon turns the device into a LibDevModel and opens the
 * Wi-Fi setup screen with its serial, type, MAC and key.
 */
package com.valvavex.nxz2017.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.valvavex.nxz2017.BlueToothSetWIFIActivity;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.BlueToothDeviceBean.BlueToothDevice;

import java.util.ArrayList;

public class BlueToothAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<SortDev> devList = new ArrayList<SortDev>();
	private LayoutInflater mInflater = null;
	private static final boolean SCANED = true;
	private static final boolean SCANED_NULL = false;

	/**
	 * Pairs a device with whether it has been seen in the current scan; the row icon depends on
	 * this flag.
	 */
	public class SortDev {
		BlueToothDevice device = null;
		boolean scaned = false;

		public SortDev(BlueToothDevice device, boolean scaned) {
			this.device = device;
			this.scaned = scaned;
		}
	}

	/**
	 * Leaves the inflater and activity null, so getView and the Wi-Fi click need the two-argument
	 * constructor.
	 */
	public BlueToothAdapter() {
	}

	public BlueToothAdapter(Activity activity,
			ArrayList<BlueToothDevice> listDevs) {
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;

		for (BlueToothDevice dev : listDevs) {
			SortDev sortDev = new SortDev(dev, SCANED_NULL);
			devList.add(sortDev);
		}
	}

	public void refreshList(ArrayList<BlueToothDevice> listDevs) {
		// A refresh replaces all entries and marks each one unscanned again, dropping any ordering
		// sortList had made.
		devList.clear();

		for (int index = 0; index < listDevs.size(); index++) {
			SortDev sortDev = new SortDev(listDevs.get(index), SCANED_NULL);
			devList.add(sortDev);
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the list as: scanned devices in their current order, then the newly scanned device,
	 * then the unscanned devices. Any older entry with the same serial is dropped, so a device
	 * appears only once. For example, with [A scanned, B, C], scanning C gives [A, C scanned, B].
	 * A scanned device that was not in the list is still added. If the list is empty, nothing
	 * changes and only an error is logged.
	 */
	public void sortList(BlueToothDevice dev) {
		// save the scaned dev in the head
		if (dev != null && dev.getDevSn() != null && devList != null
				&& !devList.isEmpty()) {
			SortDev sortDev = new SortDev(dev, SCANED);
			ArrayList<SortDev> list = new ArrayList<SortDev>();

			for (SortDev sortInList : devList) {
				if (sortInList.scaned
						&& !sortInList.device.getDevSn().equals(dev.getDevSn())) {
					list.add(sortInList);
				}
			}

			list.add(sortDev);

			/*
			 * add the unscaned dev to list in turn;
			 */
			for (SortDev sortInList : devList) {
				if (!sortInList.device.getDevSn().equals(dev.getDevSn())
						&& !sortInList.scaned) {
					list.add(sortInList);
				}
			}

			// Assigns a new list instead of editing devList while it is being iterated.
			devList = new ArrayList<>(list);
			this.notifyDataSetChanged();
		} else {
			Log.e("doormaster ", "sortList null");
		}
	}

	@Override
	public int getCount() {
		return devList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new LibDevModel on each call; the click handler calls this four times, once for
	 * each extra it sends.
	 */
	public LibDevModel getDev(int position) {
		return getLibDev(devList.get(position).device);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.buletooth_item_list, null);
			viewHolder = new ViewHolder();
			viewHolder.devName = (TextView) convertView
					.findViewById(R.id.item_text);
			viewHolder.item = (LinearLayout) convertView
					.findViewById(R.id.frag_item);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.ivWifi = (ImageView) convertView
					.findViewById(R.id.set_wifi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.devName.setText(devList.get(position).device.getDevName());
		// Chooses the lock icon from the scanned flag, so rows redrawn after sortList show the new
		// state.
		if (devList.get(position).scaned == SCANED) {
			viewHolder.image.setImageResource(R.drawable.lock_scaned);
		} else {
			viewHolder.image.setImageResource(R.drawable.lock_not_scaned);
		}

		// Only the Wi-Fi icon is clickable; the listener captures this bind's position.
		viewHolder.ivWifi.setOnClickListener(new TVClickListListener(position));

		return convertView;
	}

	/**
	 * Copies the serial, type, MAC and key from the device; the other fields are fixed values that
	 * are the same for every device.
	 */
	public static LibDevModel getLibDev(BlueToothDevice device) {
		LibDevModel libDevModel = new LibDevModel();
		libDevModel.devSn = device.getDevSn();
		libDevModel.devType = device.getDevType();
		libDevModel.devMac = device.getDevMac();
		libDevModel.eKey = device.geteKey();
		libDevModel.endDate = "";
		libDevModel.openType = 1;
		libDevModel.privilege = 4;
		libDevModel.startDate = "";
		libDevModel.useCount = 0;
		libDevModel.verified = 1;
		libDevModel.cardno = "123";
		return libDevModel;
	}

	class TVClickListListener implements View.OnClickListener {

		private int position;

		public TVClickListListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The switch checks the clicked view's id, and only the set_wifi view starts the setup
			// screen.
			switch (v.getId()) {
			case R.id.set_wifi:
				Intent intent = new Intent(activity,
						BlueToothSetWIFIActivity.class);
				intent.putExtra("devSn", getDev(position).devSn);
				intent.putExtra("devType", getDev(position).devType);
				intent.putExtra("devMac", getDev(position).devMac);
				intent.putExtra("eKey", getDev(position).eKey);

				activity.startActivity(intent);
				break;

			}

		}

	}

	class ViewHolder {
		TextView devName;
		LinearLayout item;
		ImageView image;
		ImageView ivWifi;
	}
}
