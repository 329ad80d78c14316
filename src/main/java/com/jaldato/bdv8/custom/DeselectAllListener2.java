/*
 * Unchecks every row of the multi-select list, from position 0 up to the adapter count minus one;
 * with a null customer list the count is zero and nothing happens.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class DeselectAllListener2 implements View.OnClickListener {
    final CustomerMultiSelActivity activity;

    DeselectAllListener2(CustomerMultiSelActivity customermultiselactivity) {
        activity = customermultiselactivity;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < activity.customerAdapter.getCount(); i++) {
            activity.customerListView.setItemChecked(i, false);
        }
    }
}
