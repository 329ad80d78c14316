/*
 * Finishes the CustomerPersionInfo screen on click; nothing typed there is saved by this path.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PersionCloseListener implements View.OnClickListener {
    final CustomerPersionInfo activity;

    PersionCloseListener(CustomerPersionInfo persionCustomerInfo) {
        activity = persionCustomerInfo;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
