/*
 * Checks every row from position 0 up to the adapter count minus one; the count follows
 * activity.customers, so the loop covers the whole loaded list.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SelectAllListener2 implements View.OnClickListener {
    final CustomerMultiSelActivity activity;

    SelectAllListener2(CustomerMultiSelActivity customermultiselactivity) {
        activity = customermultiselactivity;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < activity.customerAdapter.getCount(); i++) {
            activity.customerListView.setItemChecked(i, true);
        }
    }
}
