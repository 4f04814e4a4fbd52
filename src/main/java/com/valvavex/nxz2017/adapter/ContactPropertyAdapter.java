package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.RsContact;

import java.util.List;

/**
 * 物业联系方式: the department and its phone number.
 */
public class ContactPropertyAdapter extends BaseAdapter {
    private final Context context;
    private final List<RsContact.Contact> list;

    public ContactPropertyAdapter(Context context, List<RsContact.Contact> list) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getDEPARTMENT());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(list.get(position).getTEL());
        return convertView;
    }
}
