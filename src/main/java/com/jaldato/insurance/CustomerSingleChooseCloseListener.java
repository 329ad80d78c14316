/*
 * Click handler that closes CustomerSigleChoose by calling finish, returning no result data.
 */
package com.jaldato.insurance;

import android.view.View;

final class CustomerSingleChooseCloseListener implements View.OnClickListener {
    final CustomerSigleChoose activity;
    
    CustomerSingleChooseCloseListener(CustomerSigleChoose cust) {
        activity = cust;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
