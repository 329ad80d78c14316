/*
 * Closes the CustomerPartnerInfo screen on click without passing the partner fields to
 * dataContainer.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PartnerCloseListener implements View.OnClickListener {
    final CustomerPartnerInfo activity;

    PartnerCloseListener(CustomerPartnerInfo customerpartnerinfo) {
        activity = customerpartnerinfo;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
