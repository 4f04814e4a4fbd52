package com.valvavex.nxz2017.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.GuestPassActivity;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsGuestPass;

import java.util.List;

/**
 * 访客通行列表: the visitor's phone, the password and its end; 删除 asks the activity to delete the
 * pass by its RID.
 */
public class GuestPassListAdapter extends BaseAdapter {
    private final GuestPassActivity activity;
    private final List<RsGuestPass.GuestPass> list;

    public GuestPassListAdapter(GuestPassActivity activity, Intent intent, List<RsGuestPass.GuestPass> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.guest_pass_item, parent, false);
        }
        final RsGuestPass.GuestPass pass = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText("访客：" + pass.getPHONE());
        ((TextView) convertView.findViewById(R.id.tv_password)).setText("密码：" + pass.getPASSWORD() + "  " + pass.getLOCKNAME());
        ((TextView) convertView.findViewById(R.id.tv_enddate)).setText("有效期至：" + pass.getENDDATE());
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.delete(pass.getRID());
            }
        });
        return convertView;
    }
}
