/*
 * Lists the user's delivery addresses and lets the user toggle which one is the default. A click
 * on a row's checkbox changes the flags in the shared list, updates that row's icon at once, and
 * posts the full address with the new flag to the server. If the reply parses and carries code
 * "101", the adapter redraws every row, so the other rows also show as unchecked. It also passes
 * choices from a hint dialog on to an outside listener, tagged with index 1.
 */
package com.valvavex.nxz2017.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.app.JwyBaseAdapter;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.view.CommonHintDialog;
import com.valvavex.nxz2017.vo.AddressList;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地址管理适配器1
 */
@SuppressLint("NewApi") public class AddressManageAdapter1 extends
	JwyBaseAdapter<AddressList> implements	CommonHintDialog.onCheckedChanged{
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * This is the same list handed to the superclass, so flag changes made here are visible to
	 * both.
	 */
	private List<AddressList> addressLists;
	/**
	 * Holds the most recently parsed server reply; each successful response overwrites it.
	 */
	private BaseModel model;

	public AddressManageAdapter1(Context mContext,
			List<AddressList> addressLists) {
		super(mContext, addressLists);
		this.addressLists = addressLists;
	}

	/**
	 * Called with the list it already holds, so the main effect is notifyDataSetChanged, which
	 * rebinds every visible row from the updated flags.
	 */
	private void refresh(List<AddressList> addressLists) {
		this.addressLists = addressLists;
		notifyDataSetChanged();
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.address_manage1_adapter_layout, null);
			holder = new Holder();
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.isdefault = (ImageView) convertView
					.findViewById(R.id.isdefault);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AddressList addressInfo = addressLists.get(position);
		holder.tv_phone.setText(addressInfo.getMOBILE());
		holder.tv_name.setText(addressInfo.getNAME());
		// Joins the four address parts with no separator, e.g. province "A", city "B", district
		// "C" and address "D" display as "ABCD".
		holder.tv_address.setText(addressInfo.getPROVINCE()+addressInfo.getCITY()+addressInfo.getDISTRICT()+addressInfo.getADDRESS());
		// Only the exact string "T" counts as default; "F", null or any other value shows the
		// unchecked box.
		if ("T".equals(addressInfo.getISDEFAULT())) {
			holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
		} else {
			holder.isdefault.setBackgroundResource(R.drawable.checkbox_false);
		}
		// A new listener is attached on every bind because a recycled row may now show a different
		// address and position.
		holder.isdefault.setOnClickListener(new IsDefaultIVListener(holder,
				addressInfo, position));

		return convertView;
	}

	static class Holder {
		ImageView isdefault;
		TextView tv_phone, tv_name,tv_address;
	}

	class IsDefaultIVListener implements View.OnClickListener {
		private AddressList address;
		private int position;
		private Holder holder;


		public IsDefaultIVListener(Holder holder, AddressList address,
				int position) {
			this.holder = holder;
			this.address = address;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// If the clicked address is already the default, every flag ends up "F", so no address
			// is left as default.
			if ("T".equals(address.getISDEFAULT())) {
				for (AddressList addressInfo : addressLists) {
					addressInfo.setISDEFAULT("F");
				}
				addressLists.get(position).setISDEFAULT("F");
				// Only this row's icon changes right away; the other rows keep their old icons
				// until refresh runs after the server accepts the change.
				holder.isdefault
						.setBackgroundResource(R.drawable.checkbox_false);
				commitData(address,"F");
			} else {
				// In this branch exactly one address, the clicked one, ends up "T" after all the
				// others are cleared.
				for (AddressList addressInfo : addressLists) {
					addressInfo.setISDEFAULT("F");
				}
				addressLists.get(position).setISDEFAULT("T");
				commitData(address,"T");
				holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
			}
		}
	}

	/**
	 * Sends the whole address record, not just the flag, together with the operator and user ids
	 * read from stored preferences.
	 */
	private void commitData(AddressList adInfo,String flag) {
		final String operId = PrefrenceUtils.getStringUser("OPERID",
				mContext);
		Map<String, String> params1 = new HashMap<>();
		params1.put("NAME", adInfo.getNAME());
		params1.put("MOBILE", adInfo.getMOBILE());
		params1.put("PROVINCE", adInfo.getPROVINCE());
		params1.put("CITY", adInfo.getCITY());
		params1.put("DISTRICT", adInfo.getDISTRICT());
		params1.put("ISDEFAULT",flag );
		params1.put("ADDRESS", adInfo.getADDRESS());
		params1.put("OPERID", operId);
		params1.put("USERID",
				PrefrenceUtils.getStringUser("userId", mContext));
		// The +"" turns the id into a string, because the parameter map holds strings only.
		params1.put("RID", adInfo.getRID()+"");

		okHttpUtil.postMap(Http.UPDATERECEVIEADRR,
				params1, operId + "", new OkHttpUtil.HttpCallBack() {

					@Override
					public void onSusscess(String data) {
						model = DataPaser
								.json2Bean(data, BaseModel.class);
						// If the reply cannot be parsed into a model, nothing happens: no refresh
						// and no toast.
						if (model != null) {
							String code = model.getCode();
							// Only code "101" triggers the redraw; the server's message is shown
							// as a toast for any parsed reply.
							if ("101".equals(code)) {
								refresh(addressLists);
							}
							ToastUtil.showMessage(mContext,
									model.getMsg());
						}
					}
				});
	}
	private onCheckedChanged listener;
	public void setOnCheckedChanged(onCheckedChanged checkedChanged){
		this.listener = checkedChanged;
	}
	/**
	 * Forwards the dialog's choice with index 1; setOnCheckedChanged must be called before the
	 * dialog calls back.
	 */
	@Override
	public void getChoiceData(int isChoiceSecond) {
		listener.getChoiceData(isChoiceSecond, 1);
	}
	
	public interface onDefaultChanged{
		void isfalse(AddressList addressList);
		void istrue(AddressList addressList);
	}
	public interface onCheckedChanged{
		public void getChoiceData(int isChoiceSecond,int index);
	}
}
