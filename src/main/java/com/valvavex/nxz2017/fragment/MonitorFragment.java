package com.valvavex.nxz2017.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.app.App;
import com.valvavex.nxz2017.R;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video page: the cameras of the EZVIZ account, loaded off the main thread.
 */
public class MonitorFragment extends Fragment {

	public final CameraAdapter mAdapter = new CameraAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.monitor_fragment, container, false);
		ListView list = (ListView) view.findViewById(R.id.lv_camera);
		list.setEmptyView(view.findViewById(R.id.tv_empty));
		list.setAdapter(mAdapter);
		refresh();
		return view;
	}

	/** Loads the cameras again (after a login or logout). */
	public void refresh() {
		new AsyncTask<Void, Void, List<EZDeviceInfo>>() {
			@Override
			protected List<EZDeviceInfo> doInBackground(Void... params) {
				return App.getOpenSDK().getDeviceList(0, 20);
			}

			@Override
			protected void onPostExecute(List<EZDeviceInfo> devices) {
				mAdapter.devices = devices;
				mAdapter.notifyDataSetChanged();
			}
		}.execute();
	}

	public class CameraAdapter extends BaseAdapter {
		private List<EZDeviceInfo> devices = new ArrayList<>();

		public List<EZDeviceInfo> getDeviceInfoList() {
			return devices;
		}

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), android.R.layout.simple_list_item_1, null);
			}
			EZDeviceInfo d = devices.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(d.getDeviceName() + " (" + d.getDeviceSerial() + ")");
			return convertView;
		}
	}
}
