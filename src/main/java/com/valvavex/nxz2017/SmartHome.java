/*
 * Hosts a three-page smart-home pager (scene, monitor, security) with a matching tab bar, and
 * keeps tab highlight, logout icon and current page in step through setSelect. The settings entry
 * is guarded by a password that the server checks, and a successful check is remembered in the
 * static isSetMM for the rest of the process. The logout icon shows only on the monitor page while
 * an access token is held. LogoutTask logs out of the open SDK in the background, clears the token
 * and refreshes the monitor page. AddDevices applies a returned video level to the matching camera
 * in the monitor list.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.app.App;
import com.valvavex.nxz2017.adapter.ViewPagerAdapter;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.fragment.MonitorFragment;
import com.valvavex.nxz2017.fragment.SmartHomeSceneFragment;
import com.valvavex.nxz2017.fragment.SmartHomeSecurityFragment;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.videogo.widget.WaitDialog;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 智能家居
 */
@SuppressLint("NewApi") public class SmartHome extends Fragment implements View.OnClickListener {


	/**
	 * Hosting activity captured on the first onCreateView; used as the context for settings
	 * intents.
	 */
	private FragmentActivity mContext;
	private View mView;
	private TextView title;
	private ImageView ivScene;
	private ImageView ivVideo;
	private ImageView ivSecurity;
	private LinearLayout layoutScene;
	private LinearLayout layoutVideo;
	private LinearLayout layoutSecurity;
	private TextView tvScene;
	private TextView tvVideo;
	private TextView tvSecurity;
	private ImageView regisBack;
	/**
	 * Static, so once one password check succeeds every SmartHome instance skips the dialog until
	 * the process ends; only a "101" reply sets it.
	 */
	public static boolean isSetMM;
	private TextView tv_price;
	private TextView tv_count;

	public SmartHome() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and initView runs only once per instance; later calls return the
		// cached view, so the pager fragments and listeners are not built twice.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.smart_home_laout, container, false);
			initView();
			return mView;
		} else {
			return mView;
		}

	}
	/**
	 * Static so goVideoPager can switch pages without an instance; it is null until some SmartHome
	 * has run initView.
	 */
	private static ViewPager viewPager;
	/**
	 * Insertion order fixes the page indexes: 0 scene, 1 monitor, 2 security, which setSelect,
	 * setTab and goVideoPager all rely on.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPagerAdapter viewPagerAdapter;
	private SmartHomeSceneFragment smartHomeSceneFragment;
	private MonitorFragment monitorFragment;
	private SmartHomeSecurityFragment smartHomeSecurityFragment;

	/**
	 * Moves straight to the monitor page; the scroll listener then calls setSelect, which updates
	 * the tabs and logout icon.
	 */
	public static void goVideoPager() {
		viewPager.setCurrentItem(1);
	}

	/***
	 * 初始化控件
	 */
	private void initView() {
		regisBack = (ImageView) mView.findViewById(R.id.regis_back);
		viewPager = (ViewPager) mView.findViewById(R.id.pager);
		mView.findViewById(R.id.smart_set).setOnClickListener(this);
		layoutScene = (LinearLayout) mView.findViewById(R.id.layout_scene);
		layoutVideo = (LinearLayout) mView.findViewById(R.id.layout_video);
		layoutSecurity = (LinearLayout) mView.findViewById(R.id.layout_security);
		ivScene = (ImageView) mView.findViewById(R.id.iv_scene);
		ivVideo = (ImageView) mView.findViewById(R.id.iv_video);
		ivSecurity = (ImageView) mView.findViewById(R.id.iv_security);
		tvScene = (TextView) mView.findViewById(R.id.tv_scene);
		tvVideo = (TextView) mView.findViewById(R.id.tv_video);
		tvSecurity = (TextView) mView.findViewById(R.id.tv_security);

		layoutScene.setOnClickListener(this);
		layoutVideo.setOnClickListener(this);
		layoutSecurity.setOnClickListener(this);
		regisBack.setOnClickListener(this);

		smartHomeSceneFragment = SmartHomeSceneFragment.newInstance();
		monitorFragment = new MonitorFragment();
		smartHomeSecurityFragment = new SmartHomeSecurityFragment();

		fragmentList.add(smartHomeSceneFragment);
		fragmentList.add(monitorFragment);
		fragmentList.add(smartHomeSecurityFragment);

		// Uses the activity's support fragment manager for the page fragments.
		viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList, getActivity());
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Runs on every scroll callback, so tab highlight and logout icon follow both
				// swipes and programmatic page changes.
				setSelect(viewPager.getCurrentItem());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The token is read once, when the view is created; setSelect uses it to decide whether
		// the logout icon may appear, and LogoutTask later sets it to "".
		accessToken = App.getOpenSDK().getEZAccessToken().getAccessToken();
		// Start on the scene page, which also hides the logout icon.
		setSelect(0);
	}
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.smart_set:
			// Already verified in this process, so settings open with no prompt.
			if (isSetMM) {
				startActivity(new Intent(mContext, SmartSetActivity.class));
				return;
			}
			// 未验证过管理密码时，先弹框输入密码
			final EditText et = new EditText(getActivity());
			et.setHint("\u8bf7\u8f93\u5165\u5bc6\u7801");
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());
			new AlertDialog.Builder(getActivity()).setTitle("\u5bb6\u5c45\u7ba1\u7406\u5bc6\u7801").setView(et)
					.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String password = et.getText().toString();
					// An empty entry only shows a toast; no request is sent.
					if (password.equals("")) {
						Toast.makeText(getActivity(), "\u8f93\u5165\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01" + password, Toast.LENGTH_LONG).show();
					} else {
						// The stored indoor unit id is sent along with the URL-encoded password,
						// and is also passed as getJson's second argument.
						String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
						okHttpUtil.getJson("http://203.0.113.10:8080/appIndoorUnit/checkSetMM.do?RID=" + INDOORUNITID + "&SETMM=" + Uri.encode(password), INDOORUNITID + "", new OkHttpUtil.HttpCallBack() {
							@Override
							public void onSusscess(String json) {
								BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
								if (baseModel != null) {
									// The success code is compared as a string, so a null code
									// fails safely; other codes show the server message, and an
									// unparsable reply does nothing.
									if ("101".equals(baseModel.getCode())) {
										startActivity(new Intent(mContext, SmartSetActivity.class));
										isSetMM = true;
									} else {
										ToastUtil.showMessage(getActivity(), baseModel.getMsg());
									}
								}
							}
						});
					}
				}
			}).setNegativeButton("\u53d6\u6d88", null).show();
			break;
		// Each tab maps to its page index through setSelect.
		case R.id.layout_scene:
			setSelect(0);
			break;
		case R.id.layout_video:
			setSelect(1);
			break;
		case R.id.layout_security:
			setSelect(2);
			break;
		// This icon is visible only on the monitor page with a token, and acts as logout.
		case R.id.regis_back:
			popLogoutDialog();
			break;
		default:
			break;
		}
	}

	private String accessToken;

	/**
	 * Reports whether the Wi-Fi network is connected, using ConnectivityManager's Wi-Fi entry.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The logout icon is shown only when i is 1 and the token is non-empty. With an empty token on
	 * page 1 its visibility is left as it was. For example, moving from scene (GONE) to monitor
	 * with token "" keeps it GONE.
	 */
	private void setSelect(int i) {
		if (i == 1) {
			if (accessToken == null || accessToken.equals("")) {

			} else {
				regisBack.setVisibility(View.VISIBLE);
			}
		} else {
			regisBack.setVisibility(View.GONE);
		}

		setTab(i);
		viewPager.setCurrentItem(i);
	}

	/**
	 * Resets all three tabs to their normal drawable and white text, then marks the chosen one
	 * orange; an index outside 0 to 2 leaves none selected.
	 */
	private void setTab(int i) {
		ivScene.setBackground(getResources().getDrawable(R.drawable.scene_n));
		ivVideo.setBackground(getResources().getDrawable(R.drawable.video_n));
		ivSecurity.setBackground(getResources().getDrawable(R.drawable.security_n));
		tvScene.setTextColor(getResources().getColor(R.color.white));
		tvVideo.setTextColor(getResources().getColor(R.color.white));
		tvSecurity.setTextColor(getResources().getColor(R.color.white));
		switch (i) {
		case 0:
			ivScene.setBackground(getResources().getDrawable(R.drawable.scene_p));
			tvScene.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 1:
			ivVideo.setBackground(getResources().getDrawable(R.drawable.video_p));
			tvVideo.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 2:
			ivSecurity.setBackground(getResources().getDrawable(R.drawable.security_p));
			tvSecurity.setTextColor(getResources().getColor(R.color.orange));
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm dialog: the positive button starts LogoutTask, and the negative button only closes
	 * the dialog.
	 */
	private void popLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.exit);
		builder.setMessage(R.string.exit_tip);
		builder.setPositiveButton(R.string.confirm, new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new LogoutTask().execute();
			}
		});
		builder.setNegativeButton(R.string.cancel, new Dialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * Acts only on request 100 with result 101, and needs a device serial plus camera number and
	 * level extras; -1 marks a missing number.
	 */
	public void AddDevices(int requestCode, int resultCode, Intent data) {
		if (resultCode == 101 && requestCode == 100) {
			String deviceSerial = data.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
			int cameraNum = data.getIntExtra("com.videogo.EXTRA_CAMERA_NO", -1);
			int level = data.getIntExtra("video_level", -1);
			if (TextUtils.isEmpty(deviceSerial)) {
				return;
			}
			if (level == -1 || cameraNum == -1) {
				return;
			}

			// With no device list loaded, the level is not applied.
			if (monitorFragment.mAdapter.getDeviceInfoList() != null) {
				for (EZDeviceInfo deviceInfo : monitorFragment.mAdapter.getDeviceInfoList()) {
					if (deviceInfo.getDeviceSerial().equals(deviceSerial) && deviceInfo.getCameraInfoList() != null) {
						for (EZCameraInfo mCameraInfo : deviceInfo.getCameraInfoList()) {
							if (mCameraInfo.getCameraNo() == cameraNum) {
								// Each camera matching both serial and number is updated, and the
								// adapter is notified after each change.
								mCameraInfo.setVideoLevel(level);
								monitorFragment.mAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}

		}
	}

	public void refresh() {
	}

	/**
	 * Shows a wait dialog, runs the SDK logout off the main thread, then updates the UI on the
	 * main thread.
	 */
	private class LogoutTask extends AsyncTask<Void, Void, Void> {

		private Dialog mWaitDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mWaitDialog = new WaitDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			// Non-cancelable so the user cannot leave the dialog before logout finishes.
			mWaitDialog.setCancelable(false);
			mWaitDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			App.getOpenSDK().logout();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			mWaitDialog.dismiss();
			regisBack.setVisibility(View.GONE);
			// An empty token makes setSelect keep the logout icon hidden on later visits to the
			// monitor page.
			accessToken = "";
			monitorFragment.refresh();
		}
	}
}
