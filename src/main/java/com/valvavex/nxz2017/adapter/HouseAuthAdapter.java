package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of one panel of the address picker. It shows the list it is given (the caller may
 * change that list and call notifyDataSetChanged) until setdata gives it another.
 */
public class HouseAuthAdapter extends BaseAdapter {
    private final Context context;
    private List<String> list;

    public HouseAuthAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setdata(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
