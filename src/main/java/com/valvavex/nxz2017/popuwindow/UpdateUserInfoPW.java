/*
 * Shows a bottom list of fixed choices for one MemberInfoActivity profile field and writes the
 * picked value back. An index of 1 fills sex, 2 fills school and 3 fills job. While the window is
 * open the activity window is dimmed to 0.6 alpha. The dismiss listener restores full opacity
 * however the window closes.
 */
package com.valvavex.nxz2017.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvavex.nxz2017.MemberInfoActivity;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.UserInfo;
import com.valvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserInfoPW extends PopupWindow {
	private View view;
	private MemberInfoActivity context;
	private ListView lvPW;
	private List<String> list;
	private int index;
	private UserInfo userInfo;

	public UpdateUserInfoPW(
			MemberInfoActivity context,View parent,int index,UserInfo userInfo) {
		this.context = context;
		this.index = index;
		this.userInfo = userInfo;
		this.view = LayoutInflater.from(context).inflate(R.layout.update_userinfo, null);
		initView();
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(view);// 设置弹出窗体的界面
		this.setAnimationStyle(R.style.AnimationPreview);// 设置弹出窗体动画效果
		// A transparent background lets outside touches dismiss the window while the dimmed
		// activity stays visible behind it.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 实例化一个透明的ColorDrawable
		this.setOutsideTouchable(true);// 设置弹出窗体外部可点击
		backgroundAlpha(0.6f);
		setFocusable(true);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	private void initView() {
		lvPW = (ListView) view.findViewById(R.id.lv_pw);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_pw);
		// Only the three-option sex list fixes the container height, at 135 dp; the longer lists
		// keep the layout's height. An index other than 1 to 3 leaves list null when the adapter
		// is built.
		if(index == 1){
			list = new ArrayList<String>();
			list.add("男");
			list.add("女");
			list.add("保密");
			ViewGroup.LayoutParams ll_params = ll.getLayoutParams();
			ll_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			ll_params.height = Util.dip2px(context, 135);
			ll.setLayoutParams(ll_params);
		}else if(index == 2){
			list = new ArrayList<String>();
			list.add("博士");
			list.add("研究生");
			list.add("本科");
			list.add("大专");
			list.add("高中");
			list.add("中学");
			list.add("小学及以下");
		}else if(index == 3){
			list = new ArrayList<String>();
			list.add("计算机/互联网/通信");
			list.add("生产/工艺/制造");
			list.add("医疗/护理/制药");
			list.add("金融/银行/投资/保险");
			list.add("商业/服务业/个体经营");
			list.add("文化/广告/传媒");
			list.add("律师/法务");
			list.add("教育/培训");
			list.add("公务员/行政/事业单位");
			list.add("模特");
			list.add("空姐");
			list.add("学生");
			list.add("其他职业");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, R.layout.textview,list);
		lvPW.setAdapter(adapter);	
		
		lvPW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = list.get(position);
				// Any index other than 1 or 2 writes the job field, which matches index 3 above.
				// The updated object goes back to the activity before dismissal, and alpha is
				// restored both here and in the dismiss listener.
				if(index == 1){
					userInfo.setSex(str);
				}else if(index == 2){
					userInfo.setSchool(str);
				}else{
					userInfo.setJob(str);
				}
				context.updateUserInfo(userInfo);
				backgroundAlpha(1f);
				dismiss();
			}
		});
	}

	/**
	 * Changes alpha in the owning activity's window attributes, dimming everything behind the
	 * popup. A value of 1f restores full opacity.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

}
