/*
 * Opens the activity's company selection dialog on click, leaving all the work to
 * showCompanyDialog.
 */
package com.jaldato.insurance;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    
    final InsuranceProductAcitvity activity;
    
    ReloadClickListener(InsuranceProductAcitvity insuranceProductAcitvity) {
        activity = insuranceProductAcitvity;
    }
    
    public final void onClick(View v) {
        activity.showCompanyDialog();
    }
}
