package com.jaldato.bdv8.custom;

import android.os.AsyncTask;

final class LoadCustomersTask extends AsyncTask {
    final CustomerMultiSelActivity activity;

    LoadCustomersTask(CustomerMultiSelActivity customermultiselactivity) {
        super();
        activity = customermultiselactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on a background thread and only replaces the list field; the adapter reads that
        // field.
        activity.customers = activity.dataContainer.queryCustomerKinds(activity.listType);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Runs on the UI thread after loading, so the list view re-reads the count and rows only
        // here.
        activity.customerAdapter.notifyDataSetChanged();
    }

}
