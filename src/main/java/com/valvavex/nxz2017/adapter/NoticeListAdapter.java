/*
 * Shows a list of Msg notices, one row per notice with its title, creation date and remark.
 * getView reuses row views through a Blurb holder stored in each view's tag.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.Msg;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; edits to it appear after notifyDataSetChanged.
     */
    private List<Msg> list;
    private LayoutInflater inflater;

    public NoticeListAdapter(Context context, List<Msg> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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

    /* 设置Item表现形式 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Msg msg = list.get(position);
        Blurb blurb;
        // The TextViews are looked up only when a new row is inflated. Recycled rows reuse the
        // Blurb from the tag, which is why all three texts are set on every call.
        if (convertView == null) {
            /* 获得单个Item的表现形式 */
            convertView = inflater.inflate(R.layout.notice_item, null);
            blurb = new Blurb();
            /* 获得单个Item中的每一个TextView */
            blurb.title = (TextView) convertView.findViewById(R.id.title);
            blurb.date = (TextView) convertView.findViewById(R.id.date);
            blurb.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(blurb);
        } else {
            blurb = (Blurb) convertView.getTag();
        }
        blurb.title.setText(msg.getNOTICETITLE());
        blurb.date.setText(msg.getCREDATE());
        blurb.content.setText(msg.getREMARK());
        return convertView;
    }

    /**
     * Holds the three TextViews of one row.
     */
    class Blurb {
        TextView title;
        TextView date;
        TextView content;
    }
}
