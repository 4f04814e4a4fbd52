package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.vo.RsFaceList;

import java.util.List;

/**
 * 人脸列表: the photo, the name and the date it was added.
 */
public class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final List<RsFaceList.FaceList> list;

    public FaceAdapter(Context context, List<RsFaceList.FaceList> list) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.face_item, parent, false);
        }
        RsFaceList.FaceList face = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(face.getNAME());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(face.getCREATEDATE());
        Glide.with(context).load(Http.FILE_URL + face.getIMAGE()).error(R.drawable.default_image)
                .centerCrop().into((ImageView) convertView.findViewById(R.id.iv_face));
        return convertView;
    }
}
