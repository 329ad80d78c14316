/*
 * Closes the product detail popup when its OK button is pressed, leaving the selected product and
 * the list untouched.
 */
package com.jaldato.insurance;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    
    final InsuranceFragment owner;
    
    DismissClickListener(InsuranceFragment insuranceFragment) {
        owner = insuranceFragment;
    }
    
    public final void onClick(View v) {
        owner.detailPopup.dismiss();
    }
}
