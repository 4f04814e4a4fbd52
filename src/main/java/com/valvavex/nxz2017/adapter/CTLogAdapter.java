/*
 * Shows a log of device events, each row giving the device's image, name, an event description and
 * a time. Images are loaded through Glide from whatever getDevice_image returns, and rows are
 * recycled through a holder stored in the view's tag.
 */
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
import com.valvavex.nxz2017.model.CoolTouchLog;

import java.util.List;

public class CTLogAdapter extends BaseAdapter {

    private Context context;
    private List<CoolTouchLog.LogsBean> logsBeanList;

    public CTLogAdapter(Context context, List<CoolTouchLog.LogsBean> logsBeanList) {
        this.context = context;
        this.logsBeanList = logsBeanList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size at call time sets the row count.
        return logsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return logsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated and its holder built only when no recycled view is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.ctlogs_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        CoolTouchLog.LogsBean bean = logsBeanList.get(position);
        // Glide loads asynchronously into the holder's ImageView; with a recycled row, the new
        // load goes to the same view, replacing the image set by the earlier bind.
        Glide.with(context).load(bean.getDevice_image()).into(holder.devicesImage);
        holder.devicesName.setText(bean.getDevice_name());
        holder.devicesDesc.setText(bean.getDescription());
        // The time is shown exactly as getAt returns it, with no formatting.
        holder.devicesTime.setText(bean.getAt());

        return convertView;
    }


    /**
     * Looks up the four child views once, when a row is created, so binding a recycled row only
     * sets their content.
     */
    class ViewHolder {
        ImageView devicesImage;
        TextView devicesName;
        TextView devicesDesc;
        TextView devicesTime;

        public ViewHolder(View view) {
            devicesImage = (ImageView) view.findViewById(R.id.iv_d_image);
            devicesName = (TextView) view.findViewById(R.id.tv_d_name);
            devicesDesc = (TextView) view.findViewById(R.id.tv_d_desc);
            devicesTime = (TextView) view.findViewById(R.id.tv_d_time);
        }
    }

}
