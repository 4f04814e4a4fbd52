/*
 * Popup at the top of the screen, top pixels high, that loads a home-page advert image into
 * linearLayout01 right after it is shown. getAdvertise reads the stored operator and community ids
 * and skips the request when the operator id is "0". On a reply with code "101" it loads the first
 * advert's picture. A second Main_AdPopuWindow linked through setMain_AdPopu is dismissed along
 * with this one.
 */
package com.valvavex.nxz2017.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.ImageLoadUtils;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.nxz2017.vo.ReAdVO;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

/**
 * 主页广告页面
 */
public class Main_AdPopuWindow extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {
	/**
	 * Loader holder from ImageLoadUtils.initImageLoad, created only once an advert arrives.
	 */
	private Object[] imageLoadObj;
	
	private Context mContext;
	private View view;
	private ImageView linearLayout01;
	private OkHttpUtil okHttpUtil;
	/**
	 * Partner popup closed together with this one; it is null when none is linked.
	 */
	private Main_AdPopuWindow adPopuWindow;

	public void setMain_AdPopu(Main_AdPopuWindow adPopuWindow) {
		this.adPopuWindow = adPopuWindow;
	}

	public Main_AdPopuWindow(Activity mContext, View view, int top) {
		okHttpUtil = new OkHttpUtil();
		this.mContext = mContext;
		this.view = View.inflate(mContext, R.layout.ad_popwindow, null);
		this.setContentView(this.view);
		// top sets the height in pixels, so the popup covers only the upper part of the screen.
		this.setHeight(top);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.mypopwindow_anim_style1); 
		this.showAtLocation(view, Gravity.TOP, 0, 0);
		initView();
		getAdvertise();
		// The listener is set after showing, so it applies to every later dismissal, including
		// back-key and outside touches.
		this.setOnDismissListener(this);
	}

	/*****************************
	 * UI控件
	 *************************/

	private void initView() {
		linearLayout01 = (ImageView) view.findViewById(R.id.linearLayout01);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// initView sets no click listener on this view, so this case runs only if one is
		// registered elsewhere.
		case R.id.linearLayout01:
			dismiss();
			if(adPopuWindow!=null){
				adPopuWindow.dismiss();
			}
			break;
		}

	}

	private void getAdvertise() {
		String id = PrefrenceUtils.getStringUser("OPERID",mContext);
		// An operator id of "0" skips the request, and the image is left unset.
		if (id.equals("0")) {
			return;
		}
		String res = PrefrenceUtils.getStringUser_("COMMUNITYID",mContext);
		// An empty community id is sent as "0", a stored one as is (Util.isEmpty is true for text).
		if(!Util.isEmpty(res)) res="0";
		// The query sets COVERS to the fixed value "C", and id is also passed as getJson's second
		// argument.
		okHttpUtil.getJson(Http.GETADBYPOSITION + "OPERID=" + id + "&COMMUNITYID="
				+ res + "&COVERS=" + "C", id+"",
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						BaseModel baseModel = DataPaser.json2Bean(result,
								BaseModel.class);
						// Only code "101" is handled; any other code or an unparsable reply leaves
						// the image unset.
						if (baseModel != null
								&& baseModel.getCode().equals("101")) {
							// Any exception while reading the advert data, such as a missing list,
							// is only printed.
							try {
								ReAdVO reAdVO = DataPaser.json2Bean(result,
										ReAdVO.class);
								// Only the first advert in the list is shown, and its PICURL is
								// appended to Http.FILE_URL.
								if (reAdVO.getData().size() > 0) {
									imageLoadObj = ImageLoadUtils
											.initImageLoad(mContext);
									ImageLoadUtils
											.loadImage(
													imageLoadObj,
													Http.FILE_URL
															+ reAdVO.getData()
																	.get(0)
																	.getPICURL(),
													linearLayout01);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onDismiss() {
		// Closing the partner here covers every way this popup is dismissed, not just a click on
		// the image.
		if(adPopuWindow!=null){
			adPopuWindow.dismiss();
		}
	}

}
