/*
 * Adapter for CustomerDeletePopWindow's list that reads window.customers on every call. The window
 * can therefore swap the list and call notifyDataSetChanged to refresh. Each row is a
 * CheckedTextView showing name and gender, and rows are recycled through a CustomerViewHolder2
 * kept as the view's tag.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

final class CustomerListAdapter3 extends BaseAdapter {
    final CustomerDeletePopWindow window;
    private LayoutInflater inflater;

    public CustomerListAdapter3(CustomerDeletePopWindow cdppw, Context ctx) {
    	super();
    	window = cdppw;
        this.inflater = LayoutInflater.from(ctx);
    }

    public final int getCount() {
        // A null list counts as empty, so the list shows no rows until LoadCustomersTask2 assigns
        // one.
        return window.customers == null ? 0 : window.customers.size();
    }

    public final Object getItem(int position) {
        return window.customers.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier customers are removed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder2 mHolder;
        if(convertView == null)
        {
            // A new row gets its holder here, and the holder caches the text view so recycled rows
            // skip findViewById.
            mHolder =  new CustomerViewHolder2(this);
            convertView = this.inflater.inflate(2130903237, null);
            mHolder.nameView = (CheckedTextView)(convertView.findViewById(android.R.id.text1));
            convertView.setTag(mHolder);
        }else
        {
            mHolder = (CustomerViewHolder2)convertView.getTag();
        }
        
        // The holder is prepared before this check, so a recycled view's tag is still read even
        // when nothing is returned.
        if(window.customers == null || window.customers.size() == 0)
        {
        	return null;
        }
        final CustomerInfo c = (CustomerInfo) window.customers.get(position);

        // Three spaces separate the fields; a customer with gender "男" shows as the name followed
        // by "   男".
        String display = c.name + "   " + c.gender;
        mHolder.nameView.setText(display);

        return convertView;
    }
}
