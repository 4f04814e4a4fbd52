package com.valvavex.nxz2017.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavex.nxz2017.AddressEditActivity;
import com.valvavex.nxz2017.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bottom popup to pick a region: province, then city, then district (from assets/city.json);
 * the district hands all three to the address screen.
 */
public class CitySelectWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private final AddressEditActivity mContext;
	private final TextView title;
	private final ListView list;
	private JSONObject regions;
	private String province, city;
	private final List<String> items = new ArrayList<String>();

	public CitySelectWindow(AddressEditActivity context, View parent) {
		this.mContext = context;
		View view = View.inflate(context, R.layout.city_select_window, null);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		title = (TextView) view.findViewById(R.id.tv_title);
		list = (ListView) view.findViewById(R.id.lv_city);
		list.setOnItemClickListener(this);
		try {
			InputStream in = context.getAssets().open("city.json");
			byte[] buf = new byte[in.available()];
			in.read(buf);
			in.close();
			regions = new JSONObject(new String(buf, "UTF-8"));
		} catch (IOException | JSONException e) {
			regions = new JSONObject();
		}
		show("选择省份", regions.keys());
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void show(String text, Iterator<String> names) {
		title.setText(text);
		items.clear();
		while (names.hasNext()) {
			items.add(names.next());
		}
		list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String picked = items.get(position);
		try {
			if (province == null) {
				province = picked;
				show("选择城市", regions.getJSONObject(province).keys());
			} else if (city == null) {
				city = picked;
				JSONArray districts = regions.getJSONObject(province).getJSONArray(city);
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < districts.length(); i++) {
					names.add(districts.getString(i));
				}
				show("选择区县", names.iterator());
			} else {
				mContext.refreshCity(province, city, picked);
				dismiss();
			}
		} catch (JSONException e) {
			dismiss();
		}
	}
}
