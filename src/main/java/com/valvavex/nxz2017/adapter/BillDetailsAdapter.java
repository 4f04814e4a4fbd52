/*
 * Shows one bill's fee lines, each row giving the fee name, its rate, a quantity and a line total
 * from a payment detail record. Rows are recycled through a tag holder, and each call to getView
 * binds the entry at that position in the list passed in.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsPaymentDetail;

import java.util.List;

public class BillDetailsAdapter extends BaseAdapter  {

    private List<RsPaymentDetail.PaymentDetail> list;
    private Context mContext;
    private LayoutInflater inflater;
    public BillDetailsAdapter(Context mContext,List<RsPaymentDetail.PaymentDetail> list){
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size at call time sets the row count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	final RsPaymentDetail.PaymentDetail infoVO = list.get(i);
        Blurb blurb;
        if (view == null) {
        	blurb = new Blurb();
        	// Inflation and view lookup happen only when there is no recycled row to reuse.
        	view = inflater.inflate(R.layout.bill_details_item, null);
        	blurb.name = (TextView) view.findViewById(R.id.name);
        	blurb.feilv = (TextView) view.findViewById(R.id.feilv);
        	blurb.count = (TextView) view.findViewById(R.id.count);
        	blurb.price = (TextView) view.findViewById(R.id.price);
        	view.setTag(blurb);
        }else {
        	blurb = (Blurb) view.getTag();
		}
        blurb.name.setText(infoVO.getFEENAME());
        // Each +"" turns a number into text with Java's default formatting, with no rounding or
        // currency sign.
        blurb.feilv.setText(infoVO.getFEERATE()+"");
        // The cast to int drops any fractional part, so a quantity of 2.0 shows as "2" rather than
        // "2.0".
        blurb.count.setText((int)infoVO.getQUANTITY()+"");
        blurb.price.setText(infoVO.getFEETOTAL()+"");
        return view;
    }
    
    class Blurb{
    	TextView name;
    	TextView count;
    	TextView feilv;
    	TextView price;
    }
}
