/*
 * Shows a finished load's product count on the bottom tab for its product type. The bottom group's
 * child at index productType gets the count as its text: count 12 for type 3 sets the fourth
 * button to "12".
 */
package com.jaldato.insurance;

import android.widget.RadioButton;

final class CountTextUpdater implements ItemCountListener {
    
    final InsuranceProductAcitvity activity;
    
    CountTextUpdater(InsuranceProductAcitvity insuranceActivity) {
        activity = insuranceActivity;
    }
    
    public final void onCountChanged(int count, int productType) {
        RadioButton check = (RadioButton) activity.bottomTabGroup.getChildAt(productType);
        check.setText("" + count);
    }
    
}
