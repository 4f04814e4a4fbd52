package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.popuwindow.DatePopuWindow;
import com.valvavex.nxz2017.vo.AddressList;
import com.valvavex.nxz2017.vo.AddressListVo;
import com.valvavex.nxz2017.vo.GETOrderNum;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Confirms an order of a shop's cart: the delivery address (the default one), the delivery hour
 * (DatePopuWindow), then places it.
 */
public class SaleDetailsConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

	private final OkHttpUtil okHttpUtil = new OkHttpUtil();
	private List<SaleDetailsActivity.Prod> cart;
	private AddressList address;
	private String time;
	private TextView tv_address, tv_time;
	private int totalNum;
	private double totalVal;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_confirm_order_activity);
		cart = (List<SaleDetailsActivity.Prod>) getIntent().getSerializableExtra("cart");
		StringBuilder goods = new StringBuilder();
		for (SaleDetailsActivity.Prod p : cart) {
			goods.append(p.PRODNAME).append(" x").append(p.num).append('\n');
			totalNum += p.num;
			totalVal += p.num * p.PRICE;
		}
		((TextView) findViewById(R.id.tv_shop_name)).setText(getIntent().getStringExtra("NAME"));
		((TextView) findViewById(R.id.tv_goods)).setText(goods.toString().trim());
		((TextView) findViewById(R.id.tv_total)).setText(String.format("共%d件 合计：¥%.2f", totalNum, totalVal));
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_time = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.rel_address).setOnClickListener(this);
		findViewById(R.id.rel_time).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userId = PrefrenceUtils.getStringUser("userId", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/appOto/getAdrrByUserId.do?USERID=" + userId + "&OPERID="
				+ PrefrenceUtils.getStringUser("OPERID", this), userId, new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String data) {
				AddressListVo vo = DataPaser.json2Bean(data, AddressListVo.class);
				address = null;
				if (vo != null && "101".equals(vo.getCode())) {
					for (AddressList a : vo.getData()) {
						if (address == null || "T".equals(a.getISDEFAULT())) address = a;
					}
				}
				tv_address.setText(address == null ? "请添加收货地址" : address.getNAME() + " " + address.getMOBILE() + "\n"
						+ address.getPROVINCE() + address.getCITY() + address.getDISTRICT() + address.getADDRESS());
			}
		});
	}

	/** The delivery hour picked in DatePopuWindow. */
	public void refreshData(String time) {
		this.time = time;
		tv_time.setText(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.rel_address:
				openActivity(AddressManageActivity1.class);
				break;
			case R.id.rel_time:
				new DatePopuWindow(this, v);
				break;
			case R.id.tv_submit:
				submit();
				break;
		}
	}

	private void submit() {
		if (address == null) {
			ToastUtil.showMessage(this, "请添加收货地址");
			return;
		}
		if (time == null) {
			ToastUtil.showMessage(this, "请选择送达时间");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("SHOPID", getIntent().getIntExtra("SHOPID", 0) + "");
		map.put("CUSTOMID", PrefrenceUtils.getStringUser("userId", this));
		map.put("CUSTOMNAME", address.getNAME());
		map.put("CUSTOMPHONE", address.getMOBILE());
		map.put("ADDRESS", address.getPROVINCE() + address.getCITY() + address.getDISTRICT() + address.getADDRESS());
		map.put("TOTALNUM", totalNum + "");
		map.put("TOTALVAL", totalVal + "");
		map.put("REMARKS", "送达时间 " + time);
		map.put("PAYTYPE", "货到付款");
		map.put("PRODS", DataPaser.bean2Json(cart));
		okHttpUtil.postMap("http://203.0.113.10:8080/appOto/addOrder.do", map, address.getMOBILE(), new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				GETOrderNum order = DataPaser.json2Bean(result, GETOrderNum.class);
				if (order == null) return;
				ToastUtil.showMessage(SaleDetailsConfirmOrderActivity.this, order.getMsg());
				if ("101".equals(order.getCode())) {
					startActivity(new Intent(SaleDetailsConfirmOrderActivity.this, OrderActivity.class));
					finish();
				}
			}
		});
	}
}
