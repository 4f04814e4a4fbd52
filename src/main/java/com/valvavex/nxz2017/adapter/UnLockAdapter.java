/*
 * Shows a user's lock keys in an adapter view, one row per UsersKeys. Each row has the lock name,
 * and the state text, text colour and key icon are chosen from the GAP flag. Rows are recycled
 * through a Blurb holder kept in the view tag, and setList replaces the data and asks the widget
 * to redraw.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsUsersKeysListResultVO;

import java.util.List;

/**
 * 门锁钥匙列表的adapter
 */
public class UnLockAdapter extends BaseAdapter {

	private Context mContext; //上下文
	private List<RsUsersKeysListResultVO.UsersKeys> list;
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater; // 加载视图

	public UnLockAdapter(Context pContext,List<RsUsersKeysListResultVO.UsersKeys>  plist) {
		super();
		list = plist;
		mContext = pContext;
		inflater = LayoutInflater.from(mContext);
	}

	public void  setList(List<RsUsersKeysListResultVO.UsersKeys>  plist) {
		list = plist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Assumes list is non-null, since the constructor and setList store it unchecked.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RsUsersKeysListResultVO.UsersKeys usersKeys = list.get(position);
		Blurb temp;
		View v;
		/**
		 * 转换view进行初始化
		 */
		if (convertView == null) {
			temp = new Blurb();
			v = inflater.inflate(R.layout.unlockgrid_item, null);
			temp.iView = (ImageView) v.findViewById(R.id.unlock_image);
			temp.state = (TextView)v.findViewById(R.id.state);
			temp.textKey = (TextView) v.findViewById(R.id.unlock_key);
			v.setTag(temp);
		} else {
			v = convertView;
			temp = (Blurb) v.getTag();
		}
		/**
		 * 设置显示内容
		 */
		temp.textKey.setText(usersKeys.getLOCKNAME());
		// Only "T" counts as online, and any other non-null value shows offline. When GAP is null
		// neither branch runs, so a recycled view keeps the state text, colour and icon of
		// whatever key it showed last.
		if (usersKeys.getGAP() != null )
		{
			if (usersKeys.getGAP().equals("T")) {
				temp.state.setText("在线");
				temp.state.setTextColor(mContext.getResources().getColor(R.color.door_online));
				temp.iView.setBackgroundResource(R.drawable.key4);
			}else {
				temp.state.setText("不在线");
				temp.state.setTextColor(mContext.getResources().getColor(R.color.door_offline));
				temp.iView.setBackgroundResource(R.drawable.key7);
			}
		}

		return v;
	}

	class Blurb {

		ImageView iView;
		TextView textKey,state;
	};
}
