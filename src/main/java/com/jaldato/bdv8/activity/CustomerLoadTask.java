/*
 * Loads the customers for the activity's current tab (pendingIndex) from DataContainer on a
 * background thread. On the UI thread it then gives the list to the activity and its image loader,
 * refreshes the adapter if there is one, and posts message 0 to the activity's handler 200 ms
 * later.
 */
package com.jaldato.bdv8.activity;

import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

final class CustomerLoadTask extends AsyncTask {

    final CustomerActivity activity;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these two in that order.
     */
    private ArrayList<Object> customers = null;

    CustomerLoadTask(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        customers = DataContainer.queryCustomerKinds(activity.pendingIndex);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        activity.customers = customers;
        activity.imageLoader.setCustomers(activity.customers);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.handler.sendEmptyMessageDelayed(0, 200);
    }
}
