/*
 * Closes the CustomerLinkInfo screen on click without writing any of its fields back to the
 * customer.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CustomerLinkCancelListener implements View.OnClickListener {
    final CustomerLinkInfo activity;

    CustomerLinkCancelListener(CustomerLinkInfo customerlinkinfo) {
        activity = customerlinkinfo;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
