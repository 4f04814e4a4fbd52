/*
 * Lists the payment detail records of one parking DataBean, one row per entry of getDetail().
 * Plate number and parking id come from the shared bean, while times, amount and date come from
 * each detail. Each TextView keeps its layout caption in its tag, so rebinding a recycled row
 * rebuilds the label and value from scratch.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.SmartParkingVo;

/**
 * 寻车缴费记录信息集合
 */

public class SmartSparkAdapter extends BaseAdapter {

    /**
     * One bean serves all rows. Its getDetail() list is fetched again on every count, item and
     * bind call, so it must be non-null and keep its size while shown.
     */
    private SmartParkingVo.DataBean dateBean;
    private LayoutInflater inflater;

    public SmartSparkAdapter(Context context, SmartParkingVo.DataBean dataBean) {
        this.dateBean = dataBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dateBean.getDetail().size();
    }

    @Override
    public Object getItem(int i) {
        return dateBean.getDetail().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each label is the caption from the layout (kept as the TextView's tag, so a recycled row
     * does not pile up old values) with the value added after it.
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View v;
        Blurb temp;
        SmartParkingVo.DataBean.DetailBean detailBean = dateBean.getDetail().get(i);

        if (view == null) {
            temp = new Blurb();
            v = inflater.inflate(R.layout.smart_spark_item, null);
            temp.numberplate = (TextView) v.findViewById(R.id.numberplate);
            temp.checname = (TextView) v.findViewById(R.id.checname);
            temp.parkingtime = (TextView) v.findViewById(R.id.parkingtime);
            temp.paymount = (TextView) v.findViewById(R.id.paymount);
            temp.paytime = (TextView) v.findViewById(R.id.paytime);
            // This runs once per inflated view, before the first setText below. That way each tag
            // holds the bare caption, not a caption with a value already appended.
            for (TextView t : new TextView[]{temp.numberplate, temp.checname, temp.parkingtime, temp.paymount, temp.paytime}) {
                t.setTag(t.getText().toString());
            }

            v.setTag(temp);
        } else {
            v = view;
            temp = (Blurb) v.getTag();
        }
        // Plate and parking id come from the outer bean, so they are the same on every row; only
        // the detail fields change with position. Java string concatenation prints any null value
        // as "null".
        temp.numberplate.setText(temp.numberplate.getTag()+dateBean.getCarno());
        temp.checname.setText(temp.checname.getTag()+dateBean.getParkid());
        // The text is built as caption, start, the separator 至, then end, with no spaces. For
        // example, start "a" and end "b" give the caption followed by "a至b".
        temp.parkingtime.setText(temp.parkingtime.getTag()+detailBean.getStart()+ "至"+detailBean.getEnd());
        temp.paymount.setText(temp.paymount.getTag()+detailBean.getPaid());
        temp.paytime.setText(temp.paytime.getTag()+detailBean.getDate());
        return v;
    }


    class Blurb {
        TextView numberplate, checname, parkingtime, paymount, paytime;
    }


}
