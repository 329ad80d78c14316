/*
 * Supplies the rows of the customer list in ShareCustomerMultiSelActivity, reading the activity's
 * contacts on every call. Each row is a CheckedTextView from share_customer_item showing the name
 * and mobile, recycled through a holder stored in the view's tag.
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

final class ShareCustomerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    final ShareCustomerMultiSelActivity activity;

    public ShareCustomerAdapter(final ShareCustomerMultiSelActivity shareCustomerMultiSelActivity, final Context context) {
        super();
        activity = shareCustomerMultiSelActivity;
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
        ShareCustomerViewHolder viewholder;
        // Inflates a new row only when no recycled view is offered. The holder caches the text
        // view so reuse skips findViewById.
        if (convertView == null) {
        	viewholder = new ShareCustomerViewHolder(this);
            view = inflater.inflate(R.layout.share_customer_item, null);
            viewholder.checkedText = (CheckedTextView) view.findViewById(android.R.id.text1);
            view.setTag(viewholder);
        } else {
        	view = convertView;
            viewholder = (ShareCustomerViewHolder) convertView.getTag();
        }
        if(activity.contacts == null || activity.contacts.size() == 0){
        	return null;
        }
        final DataContainer.CustomerInfo user = (DataContainer.CustomerInfo) activity.contacts.get(position);
        // The fields are joined with three spaces, so name A and mobile 123 read "A   123".
        String text = user.name + "   " + user.mobile;
        viewholder.checkedText.setText(text);
        
        return view;
    }
}
