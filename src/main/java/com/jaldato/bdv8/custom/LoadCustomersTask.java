/*
 * Loads the customers for the activity's listType off the UI thread via
 * dataContainer.queryCustomerKinds, holds them in a private field, then on the UI thread assigns
 * them to activity.customers and refreshes the adapter.
 */
package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

import java.util.ArrayList;

final class LoadCustomersTask extends AsyncTask {
    final CustomerMultiSelActivity activity;

    private ArrayList<Object> customers;

    LoadCustomersTask(CustomerMultiSelActivity customermultiselactivity) {
        super();
        activity = customermultiselactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on a background thread; onPostExecute hands the list to the activity.
        customers = activity.dataContainer.queryCustomerKinds(activity.listType);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns null, so this cast to Void cannot fail.
        super.onPostExecute((Void) result);
        activity.customers = customers;
        activity.customerAdapter.notifyDataSetChanged();
    }

}
