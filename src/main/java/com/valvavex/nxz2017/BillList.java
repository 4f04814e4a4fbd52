/*
 * Shows a summary of the current unit's bills and splits them into an unpaid tab and a paid tab.
 * initData loads the user's photo and requests the bill list for the stored UNITID. It sums every
 * bill's BILLTOTAL, sorts the bills by BILLSTATE into nlist ("N") and plist ("P"), and installs a
 * fresh pager adapter whose two fragments receive those lists. The type field records which tab is
 * active; the header labels, page swipes and each finished load all keep it current through
 * wjfmethod and yjfmethod, so a pull-to-refresh reload, which reruns initData after two seconds,
 * lands on the same tab.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvavex.nxz2017.adapter.ImageLoadUtils;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.fragment.BillListFragment;
import com.valvavex.nxz2017.fragment.BillListFragment2;
import com.valvavex.nxz2017.view.CircleImageView;
import com.valvavex.nxz2017.vo.RsPayment;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BillList extends BaseActivity implements View.OnClickListener {
	private CircleImageView me_image;
	private TextView tv_count, tv_price, tx_wjf, tx_yjf, title;
	private ViewPager pager;
	/**
	 * Filled by ImageLoadUtils.initImageLoad in onCreate, which runs before initData, so it is set
	 * by the time loadImage uses it.
	 */
	private Object[] imageLoadObj;
	private static final String[] CONTENT = new String[] { "未缴账单", "已缴账单" };
	private RsPayment rsPropertypaymentListResultVO;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	private int type = 1;// 判断是否已经缴费，1：未交费 ，2：已经交费
	private SwipeRefreshLayout main_srl_view;
	/**
	 * Unpaid bills; null until the first successful load, rebuilt on each load and read by
	 * GoogleMusicAdapter.getItem.
	 */
	private List<RsPayment.Payment> nlist = null;
	/**
	 * Paid bills, built and read the same way as nlist.
	 */
	private List<RsPayment.Payment> plist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_laout);
		initView();
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		initData();
	}

	private void initData() {
		String photo = PrefrenceUtils.getStringUser("photo", this);
		// A stored photo value of "0" means no image is requested, so me_image keeps its layout
		// appearance.
		if (!photo.equals("0")) {
			ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + photo, me_image);
		}
		final String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/appcity/getMyBill.do?UNITID=" + UNITID, UNITID + "",
				new OkHttpUtil.HttpCallBack() {

					@Override
					public void onSusscess(String json) {
						rsPropertypaymentListResultVO = DataPaser.json2Bean(json, RsPayment.class);
						if (rsPropertypaymentListResultVO != null) {
							if ("101".equals(rsPropertypaymentListResultVO.getCode())) {
								// An empty list shows a toast and returns before the pager, count
								// and total are touched, so any earlier values stay on screen.
								if (rsPropertypaymentListResultVO.getData().size() == 0) {
									ToastUtil.showMessage1(BillList.this, "当前没有消息数据！", 300);
									return;
								}
								nlist = new ArrayList<RsPayment.Payment>();
								plist = new ArrayList<RsPayment.Payment>();
								// Every bill adds to the total whatever its state: an "N" bill of
								// 50.0 and a "P" bill of 30.5 give 80.5, shown as "80.5元" with a
								// count of 2.
								double total = 0;
								for (RsPayment.Payment p : rsPropertypaymentListResultVO.getData()) {
									total += p.getBILLTOTAL();
									// Bills in any other state still count toward the total and
									// the count, but appear in neither tab.
									switch (p.getBILLSTATE()) {
									case "N":
										nlist.add(p);
										break;
									case "P":
										plist.add(p);
										break;
									default:
										break;
									}
								}
								// A new adapter on each load makes the pager request both
								// fragments again, so they are built from the freshly filled
								// lists.
								GoogleMusicAdapter googleMusicAdapter = new GoogleMusicAdapter(
										getSupportFragmentManager());
								pager.setAdapter(googleMusicAdapter);
								// Restores the tab that was active before the reload; type starts
								// at 1, so the first load opens the unpaid tab.
								if(type==1){
									pager.setCurrentItem(0);
									wjfmethod();
								}else{
									pager.setCurrentItem(1);
									yjfmethod();
								}
								
								tv_count.setText("" + rsPropertypaymentListResultVO.getData().size());
								tv_price.setText(total + "元");
							} else {
								DisplayToast("沒有账单信息");
							}
						}
					}
				});
	}

	private void initView() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tx_wjf = (TextView) findViewById(R.id.tx_wjf);
		tx_yjf = (TextView) findViewById(R.id.tx_yjf);
		title = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.pager);
		me_image = (CircleImageView) findViewById(R.id.me_image);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		findViewById(R.id.regis_back).setOnClickListener(this);
		tx_wjf.setOnClickListener(this);
		tx_yjf.setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置下拉圆圈的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		// 设置下拉进度的背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		// Swiping between pages keeps type and the label colours in step with the visible page.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					type = 1;
					wjfmethod();
					break;
				case 1:
					type = 2;
					yjfmethod();
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Selects the unpaid page and highlights its label. setCurrentItem here can fire
	 * onPageSelected, which calls this method again, but that second setCurrentItem targets the
	 * page already shown, so ViewPager does not dispatch it again and the calls stop.
	 */
	public void wjfmethod() {
		pager.setCurrentItem(0);
		tx_wjf.setTextColor(getResources().getColor(R.color.white));
		tx_wjf.setBackgroundResource(R.drawable.blue_l_background);
		tx_yjf.setTextColor(getResources().getColor(R.color.gray));
		tx_yjf.setBackgroundResource(R.drawable.white_r_background);
	}

	/**
	 * Mirror of wjfmethod for the paid page, swapping which label gets the highlighted colours and
	 * background.
	 */
	public void yjfmethod() {
		pager.setCurrentItem(1);
		tx_yjf.setTextColor(getResources().getColor(R.color.white));
		tx_yjf.setBackgroundResource(R.drawable.blue_l_background);
		tx_wjf.setTextColor(getResources().getColor(R.color.gray));
		tx_wjf.setBackgroundResource(R.drawable.white_r_background);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tx_wjf:
			// type is set before switching, so a later reload returns to this tab.
			type = 1;
			wjfmethod();
			break;
		case R.id.tx_yjf:
			type = 2;
			yjfmethod();
			break;
		default:
			break;
		}
	}

	class GoogleMusicAdapter extends FragmentStatePagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f=null;
			switch (position) {
			case 0:
				// Position 0 maps to the unpaid list and position 1 to the paid list; getCount is
				// fixed at two, so the pager asks for no other position.
				f=BillListFragment.newInstance(nlist);
				break;
			case 1:
				f=BillListFragment2.newInstance(plist);
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			// Two pages, one for each title in CONTENT.
			return CONTENT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
	}
}
