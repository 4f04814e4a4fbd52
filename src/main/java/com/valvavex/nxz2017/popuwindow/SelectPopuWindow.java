/*
 * Shows a full-screen icon picker whose rows come from one of five static drawable-id tables,
 * chosen by the index passed to the constructor. The constructor initialises the ImageLoader
 * singleton, inflates and animates the layout, and shows the window centred on the anchor view.
 * Only after that does initView build the adapter. Tapping a row reports its position and drawable
 * id to the registered OnImageListener and closes the window. Call setOnImageListener before the
 * user can tap, because a tap with no listener neither reports nor closes.
 */
package com.valvavex.nxz2017.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.adapter.SelectImageAdapter;

/**
 * 选择图标 Popu 
 *
 */
public class SelectPopuWindow extends PopupWindow implements  View.OnClickListener{
	
	/**-----------------------切换图标提取--------------------*/

	public static int[] quyuPaths = new int[] {
            R.drawable.ciwo,
            R.drawable.ertong,
            R.drawable.guodao,
            R.drawable.keting,
            R.drawable.wc,
            R.drawable.zhuwo,};
    
    /**
     * Each *Select table lines up by position with the plain table above it, so entry i of one is
     * the chosen-state variant of entry i of the other. The quyu and qingjing pairs hold six
     * entries each.
     */
    public static int[] quyuPathsSelect = new int[] {
    	    R.drawable.ciwo_choose,
    	    R.drawable.ertong_choose,
    	    R.drawable.guodao_choose,
    	    R.drawable.keting_choose,
    	    R.drawable.wc_choose,
    	    R.drawable.zhuwo_choose,};
    
    public static int[] qingjingPaths = new int[] {
    	    R.drawable.eat,	
    	    R.drawable.gohome,
    	    R.drawable.huike,
    	    R.drawable.leave_home,
    	    R.drawable.sleep,
    	    R.drawable.wuxiu,};
    public static int[] qingjingPathsSelect = new int[] {
    	    R.drawable.eat_choose,	
    	    R.drawable.gohome_choose,
    	    R.drawable.huike_choose,
    	    R.drawable.leave_home_choose,
    	    R.drawable.sleep_choose,
    	    R.drawable.wuxiu_choose,};
    public static int[] shebeiPaths = new int[] {
    	    R.drawable.bideng,	
    	    R.drawable.cekai,
    	    R.drawable.chazuo,
    	    R.drawable.chuanghu,
    	    R.drawable.chuanglianguan,
    	    R.drawable.chuangliankai,
    	    R.drawable.dengdai,
    	    R.drawable.dengguang,
    	    R.drawable.dengnuan01,
    	    R.drawable.dengquankai,
    	    R.drawable.huanqishan,
    	    R.drawable.kongtiao,
    	    R.drawable.menkoudeng,
    	    R.drawable.pingkai,
    	    R.drawable.shuzhuangdeng,
    	    R.drawable.taideng,
    	    R.drawable.tv,
    	    R.drawable.wc_deng,
    	    R.drawable.zhudeng,
    	    };
    /**
     * Aligned with shebeiPaths at nineteen entries each. Reordering one table without the other
     * breaks the pairing.
     */
    public static int[] shebeiPathsSelect = new int[] {
    	    R.drawable.bideng_choose,	
    	    R.drawable.cekai_choose,
    	    R.drawable.chazuo_choose,
    	    R.drawable.chuanghu_choose,
    	    R.drawable.chuanglianguan_choose,
    	    R.drawable.chuangliankai_choose,
    	    R.drawable.dengdai_choose,
    	    R.drawable.dengguang_choose,
    	    R.drawable.dengnuan01_choose,
    	    R.drawable.dengquankai_choose,
    	    R.drawable.huanqishan_choose,
    	    R.drawable.kongtiao_choose,
    	    R.drawable.menkoudeng_choose,
    	    R.drawable.pingkai_choose,
    	    R.drawable.shuzhuangdeng_choose,
    	    R.drawable.taideng_choose,
    	    R.drawable.tv_choose,
    	    R.drawable.wc_deng_choose,
    	    R.drawable.zhudeng_choose,
    	    };
    /**
     * liandongPaths has a single entry. Like yaokongqiPaths, it has no chosen-state table in this
     * class.
     */
    public static int[] liandongPaths = new int[] {
    	    R.drawable.tongyong,	
    	  
    	    };
    
    public static int[] yaokongqiPaths = new int[] {
    	    R.drawable.co,	
    	    R.drawable.fengshan,
    	    R.drawable.hongwaichuangan,
    	    R.drawable.jidinghe,
    	    R.drawable.jinjianniu,
    	    R.drawable.keranqiti,
    	    R.drawable.menci,
    	    R.drawable.music,
    	    R.drawable.wenshidu,
    	    R.drawable.yanwuchuangan,
    	    };
	

	private Context context;
	//主视图
	private View view;
	ListView popu_content;
	
	private SelectImageAdapter selectImageAdapter;
	
	private LinearLayout popu_ll;
	
	//点击弹出选择内容
	private int[] paths = null;
	//点击条目的下标
	private int  index;

	@SuppressLint("NewApi")
	public SelectPopuWindow(Activity context,View v,int index) {
		this.index  = index;
		this.context = context;
		// The ImageLoader singleton is initialised with the default configuration each time a
		// picker is constructed.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
		view = View.inflate(this.context, R.layout.select_image_layout, null);
		Animation animation = AnimationUtils.loadAnimation(this.context,R.anim.fade_ins);
		view.startAnimation(animation);
		view.setFocusableInTouchMode(false);
	    setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
	    setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		//设置PopupWindow可获得焦点
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		//设置PopupWindow弹出窗体的背景  
		// 设置popwindow弹出窗体可点击  
		setOutsideTouchable(true);  
		setContentView(view);
		// The window is shown before initView runs, so the list is attached to an already visible
		// window.
		showAtLocation(v, Gravity.CENTER, 0, 0);
		initView();

	}
	private void initView() {
		popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
		popu_content = (ListView) view.findViewById(R.id.popu_content);
		popu_ll.setOnClickListener(this);
		// Index values 1 to 5 pick a table. Any other value leaves paths null when the adapter is
		// created.
		switch (index) {
		case 1:
			paths = quyuPaths;
			break;
		case 2:
			paths = qingjingPaths;
			break;
		case 3:
			paths = shebeiPaths;
			break;
		case 4:
			paths = liandongPaths;
			break;
		case 5:
			paths = yaokongqiPaths;
			break;
		}
		selectImageAdapter = new SelectImageAdapter(context,paths);
		popu_content.setAdapter(selectImageAdapter);

		popu_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,View view, int index,long arg3) {
				// The row position indexes paths directly, matching the adapter built from the
				// same array. Without a listener the tap does nothing and the window stays open.
				if(detailsListener!=null){	
					detailsListener.getNameImage(index,paths[index]);
					SelectPopuWindow.this.dismiss();
				}
			}
		});
	}
	/**
	 * Receives the chosen position and drawable id. It is public, so callers can assign it
	 * directly or through setOnImageListener.
	 */
	public OnImageListener detailsListener;

	public void setOnImageListener(OnImageListener detailsListener) {
		this.detailsListener = detailsListener;
	}

	public interface OnImageListener{
		public void getNameImage(int position,int res);
	}

	/**
	 * Clicks on popu_ll arrive here and take no action, so the window closes only through an
	 * outside touch or a selection.
	 */
	@Override
	public void onClick(View v) {
	}


}
