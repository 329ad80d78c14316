/*
 * Feeds policy rows to a list on the performance screen. setItems swaps in a new list and notifies
 * observers. getView inflates alert_row for rows without a recycled view, caching its six text
 * views in a PerformanceRowHolder through the view tag. It then fills those views from the Policy
 * at that position, looking the insured customer up through the activity.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.Policy;

import java.util.ArrayList;

final class PerformanceListAdapter extends BaseAdapter {
    final PerformanceActivity activity;
    private LayoutInflater inflater;
    /**
     * Stays null until setItems is called, and getCount reports 0 for null so an unfilled list
     * shows no rows.
     */
    private ArrayList<Object> items = null;
    private DataContainer dataContainer;
    
    public PerformanceListAdapter(PerformanceActivity activity, Context c) {
        this.activity = activity;
        this.dataContainer = activity.dataContainer;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceRowHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // found once. A recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alert_row, null);
            holder = new PerformanceRowHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.alert_row_customer);
            holder.titleView = (TextView) convertView.findViewById(R.id.alert_row_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.alert_row_detail);
            holder.amountView = (TextView) convertView.findViewById(R.id.alert_row_amount);
            holder.dateView = (TextView) convertView.findViewById(R.id.alert_row_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.alert_row_status);
            convertView.setTag(holder);
        } else {
            holder = (PerformanceRowHolder) convertView.getTag();
        }
        // Entries are cast to Policy, so every object passed to setItems must be a Policy.
        Policy pItem = (Policy)items.get(position);

        // When no customer matches, nameView is cleared.
        DataContainer.CustomerInfo cInfo = activity.findCustomer(pItem.refInsuredId);
        if(cInfo!=null)
        	holder.nameView.setText(cInfo.name);
        else
        	holder.nameView.setText("");
        holder.titleView.setText(pItem.productName);
        holder.detailView.setText(pItem.paymode);
        holder.amountView.setText(String.valueOf(pItem.premium));
        // Every hyphen in the stored date string is removed before display.
        holder.dateView.setText(pItem.date.replace("-", ""));
        // Status codes 0 and 1 each get their own label; code 4 and any other value share a third
        // label.
        switch(pItem.status) {
        case 0:
        	holder.statusView.setText("有效");
        	break;
        case 1:
        	holder.statusView.setText("失效");
        	break;
        case 4:
        	holder.statusView.setText("终止");
        	break;
        	default:
        		holder.statusView.setText("终止");
        		break;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference without copying it, so later changes to that list show after
     * the next notify.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }
}
