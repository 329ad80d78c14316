/*
 * Supplies rows for the multi-select activity's checkable customer list, reading
 * activity.customers on each call so LoadCustomersTask can swap the list and call
 * notifyDataSetChanged. Each row shows name and mobile and keeps its CheckedTextView in a
 * CustomerViewHolder tag.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

final class CustomerListAdapter extends BaseAdapter {
    final CustomerMultiSelActivity activity;

    private LayoutInflater inflater;

    public CustomerListAdapter(
            CustomerMultiSelActivity contacttransfer,
            Context context) {
        super();
        activity = contacttransfer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return activity.customers == null ? 0 : activity.customers.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.customers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, matching the select-all loops and ConfirmSelectionListener, which
        // also work by position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder vHolder;
        // A fresh row is inflated and tagged only when there is nothing to recycle.
        if (convertView == null) {
            vHolder = new CustomerViewHolder(this);
            // 带 CheckedTextView 的列表项布局
            convertView = inflater.inflate(2130903237, null);
            vHolder.textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(vHolder);
        } else {
            vHolder = (CustomerViewHolder) convertView.getTag();
        }

        if (activity.customers == null || activity.customers.size() == 0) {
            convertView = null;
        } else {
            // The list is untyped, so each element is cast; any element that is not a CustomerInfo
            // throws ClassCastException here.
            CustomerInfo customerInfo = (CustomerInfo) activity.customers.get(position);
            // Name and mobile are joined by three spaces, so name "A" and mobile "123" show as "A
            // 123".
            String item = customerInfo.name + "   " + customerInfo.mobile;
            vHolder.textView.setText(item);
        }
        return convertView;
    }

}
