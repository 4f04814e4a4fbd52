package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.base.db.dao.ShopsDao;
import com.valvavex.nxz2017.base.db.entity.Shops;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.SaleListVo;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop and its goods (extras SHOPID, IMG, NAME, REMARK): the goods are put in a cart, whose
 * count the shop keeps in the local database, and the cart goes on to the confirm-order screen.
 */
public class SaleDetailsActivity extends BaseActivity implements View.OnClickListener {

	/** One of the shop's goods, with the number of it in the cart. */
	public static class Prod implements Serializable {
		int RID;
		String PRODNAME;
		double PRICE;
		int num;
	}

	static class ProdList extends BaseModel {
		List<Prod> data;
	}

	private final OkHttpUtil okHttpUtil = new OkHttpUtil();
	private final List<Prod> goods = new ArrayList<Prod>();
	private int shopId;
	private String shopName;
	private ShopsDao shopsDao;
	private TextView tv_total;
	private GoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_details_activity);
		Intent intent = getIntent();
		shopId = intent.getIntExtra("SHOPID", 0);
		shopName = intent.getStringExtra("NAME");
		((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
		((TextView) findViewById(R.id.tv_remark)).setText(intent.getStringExtra("REMARK"));
		Glide.with(this).load("http://203.0.113.10:8080/images/" + intent.getStringExtra("IMG"))
				.into((ImageView) findViewById(R.id.iv_shop));
		tv_total = (TextView) findViewById(R.id.tv_total);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_settle).setOnClickListener(this);
		adapter = new GoodsAdapter();
		((ListView) findViewById(R.id.lv_goods)).setAdapter(adapter);
		shopsDao = new ShopsDao(this);
		shopsDao.insert(new SaleListVo.SaleVo(shopId, shopName));
		okHttpUtil.getJson("http://203.0.113.10:8080/appOto/getProd.do?SHOPID=" + shopId, "" + shopId,
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						ProdList list = DataPaser.json2Bean(result, ProdList.class);
						if (list != null && "101".equals(list.getCode())) {
							goods.clear();
							goods.addAll(list.data);
							adapter.notifyDataSetChanged();
						} else if (list != null) {
							ToastUtil.showMessage(SaleDetailsActivity.this, list.getMsg());
						}
					}
				});
	}

	/** Changes a good's count in the cart and the shop's count in the database. */
	private void change(Prod prod, int by) {
		prod.num = Math.max(0, prod.num + by);
		int num = 0;
		double total = 0;
		for (Prod p : goods) {
			num += p.num;
			total += p.num * p.PRICE;
		}
		shopsDao.updateShopsNum(new Shops(shopId, num));
		tv_total.setText(String.format("共%d件 合计：¥%.2f", num, total));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.tv_settle:
				ArrayList<Prod> cart = new ArrayList<Prod>();
				for (Prod p : goods) {
					if (p.num > 0) cart.add(p);
				}
				if (cart.isEmpty()) {
					ToastUtil.showMessage(this, "请先选择商品");
					return;
				}
				startActivity(new Intent(this, SaleDetailsConfirmOrderActivity.class)
						.putExtra("SHOPID", shopId).putExtra("NAME", shopName).putExtra("cart", cart));
				break;
		}
	}

	private class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(SaleDetailsActivity.this).inflate(R.layout.sale_goods_item, parent, false);
			}
			final Prod prod = goods.get(position);
			((TextView) view.findViewById(R.id.tv_goods_name)).setText(prod.PRODNAME);
			((TextView) view.findViewById(R.id.tv_goods_price)).setText(String.format("¥%.2f", prod.PRICE));
			((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(prod.num));
			view.findViewById(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					change(prod, -1);
				}
			});
			view.findViewById(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					change(prod, 1);
				}
			});
			return view;
		}
	}
}
