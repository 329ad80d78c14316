/*
 * Binds CustomerSigleChoose's items, which are DataContainer.CustomerInfo entries, to single
 * CheckedTextView rows. Each bind works out today's date as year-month-day text and recomputes the
 * customer's age from the birthday with AgeUtils. It then shows name, gender and age. The adapter
 * reads the activity's list directly, so changes to that list show after the next refresh.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;

import java.util.Calendar;

final class CustomerChooseAdapter extends BaseAdapter {
    final CustomerSigleChoose activity;
    private LayoutInflater inflater;

    public CustomerChooseAdapter(CustomerSigleChoose cust, Context context) {
        activity = cust;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return (activity.items == null ? 0 : activity.items.size());
    }

    @Override
    public final Object getItem(int position) {
        // Unlike getCount, this has no null check on the activity's list.
        return activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CustomerChooseHolder holder = null;
        // A new row is inflated and its CheckedTextView, android.R.id.text1, is cached in the
        // holder.
        if (view == null) {
            holder = new CustomerChooseHolder(this);

            view  = inflater.inflate(R.layout.customer_choose_item, null);
            holder.checkedText = (CheckedTextView) view.findViewById(android.R.id.text1);

            view.setTag(holder);
        } else {
            holder = (CustomerChooseHolder) view.getTag();
        }

        DataContainer.CustomerInfo info = (DataContainer.CustomerInfo) activity.items.get(position);
        Calendar    calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        
        // Calendar months start at 0, so one is added; %02d pads to two digits, so month index 2
        // becomes "03" and day 5 becomes "05".
        builder.append(calendar.get(Calendar.YEAR)).append("-");
        builder.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).append("-");
        builder.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        // The age is stored back on the shared CustomerInfo each time the row is bound.
        info.age = AgeUtils.yearsBetween(info.birthday, builder.toString());
        
        // The text reads name, three spaces, gender, one space, then the age followed by 岁.
        String text = new StringBuilder(String.valueOf(info.name)).append("   ").append(info.gender).append(" ").append(info.age).append("岁").toString();
        holder.checkedText.setText(text);
        
        return view;
    }
    
}
