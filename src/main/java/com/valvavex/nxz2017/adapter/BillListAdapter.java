/*
 * Lists bill entries by date and total. Tapping a row opens the bill detail screen for that entry,
 * passing its UUID, its total and the index given to the constructor. Rows are recycled through a
 * tag holder.
 */
package com.valvavex.nxz2017.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavex.nxz2017.BillDetails;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.RsPayment;

import java.util.List;

public class BillListAdapter extends BaseAdapter {

    private List<RsPayment.Payment> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor and passed unchanged to every detail screen this adapter opens.
     */
    private int index;
    public BillListAdapter(Context context,List<RsPayment.Payment> list,int index){
        this.list = list;
        inflater =LayoutInflater.from(context);
        this.context = context;
        this.index = index;
    }

    @Override
    public int getCount() {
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
        // Declared final so the click listener below can capture this row's payment.
        final RsPayment.Payment infoVO = list.get(i);
        Blurb blurb;
        if (view == null) {
        	blurb = new Blurb();
            view = inflater.inflate(R.layout.bill_list_item, null);
            blurb.title = (TextView) view.findViewById(R.id.title);
            blurb.price = (TextView) view.findViewById(R.id.price);
            view.setTag(blurb);
        }else {
        	blurb = (Blurb) view.getTag();
		}
        
        blurb.title.setText(infoVO.getBILLDATE());
        // Adds a yen sign to the raw total, e.g. a total of 58.5 shows as "￥58.5".
        blurb.price.setText("￥"+infoVO.getBILLTOTAL());
        
        // The listener is replaced on every bind, so a recycled row always opens the payment it
        // shows now.
        view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, BillDetails.class);
				intent.putExtra("uuid", infoVO.getUUID());
				intent.putExtra("index",index);
				// The total is passed as a string, while the UUID is passed as whatever type
				// getUUID returns.
				intent.putExtra("price", infoVO.getBILLTOTAL()+"");
				context.startActivity(intent);
			}
		});
        return view;
    }

    class Blurb{
    	TextView title;
    	TextView price;
    }
}
