/*
 * Supplies the rows of ShareVideoActivity's customer pick list, reading the activity's contacts
 * list on every call instead of holding its own copy. Each row is a CheckedTextView from
 * customer_pick_item showing the customer's name and mobile. Rows are recycled through a view
 * holder kept in the view's tag.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

final class CustomerPickAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    final ShareVideoActivity activity;

    public CustomerPickAdapter(final ShareVideoActivity shareVideoActivity, final Context context) {
        super();
        activity = shareVideoActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null contacts list counts as zero rows.
     */
    public final int getCount() {
    	if(activity.contacts == null) {
    		 return 0;
    	}
        return activity.contacts.size();
    }

    public final Object getItem(final int position) {
        return activity.contacts.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	View view;
        CustomerPickViewHolder viewholder;
        // A new row is inflated only when no recycled view is offered. The holder caches the text
        // view so recycled rows skip findViewById.
        if (convertView == null) {
        	viewholder = new CustomerPickViewHolder(this);
            view = inflater.inflate(R.layout.customer_pick_item, null);
            viewholder.checkedText = (CheckedTextView) view.findViewById(android.R.id.text1);
            view.setTag(viewholder);
        } else {
        	view = convertView;
            viewholder = (CustomerPickViewHolder) convertView.getTag();
        }
        if(activity.contacts == null || activity.contacts.size() == 0){
        	return null;
        }
        final DataContainer.CustomerInfo user = (DataContainer.CustomerInfo) activity.contacts.get(position);
        // Three spaces separate the fields, so name A with mobile 123 shows as "A   123".
        String text = user.name + "   " + user.mobile;
        viewholder.checkedText.setText(text);
        
        return view;
    }
}
