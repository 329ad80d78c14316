/*
 * Opens CustomerInfoActivity for the tapped row of the customer list. It passes the current tab
 * filter as "which_list" and the customer's id as "customer_id". The CustomerInfo comes from the
 * activity's adapter at the clicked position.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.custom.CustomerInfoActivity;
import com.jaldato.bdv8.data.DataContainer;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {

    final CustomerActivity activity;

    CustomerItemClickListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Taps that arrive before the adapter exists are ignored.
        if (activity.adapter == null)
            return;
        DataContainer.CustomerInfo info = (DataContainer.CustomerInfo) activity.adapter
                .getItem(position);


        Intent intent = new Intent();
        intent.putExtra("which_list", activity.pendingIndex);
        intent.putExtra("customer_id", info.id);
        intent.setClass(activity, CustomerInfoActivity.class);
        activity.startActivity(intent);
    }
}
