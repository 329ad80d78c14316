/*
 * Opens the list of products the user has selected. On every click, the selection is re-read from
 * the data container into the activity's extraList. A non-empty list opens
 * SelectedInsurProductAcitivity. A null or empty list shows a toast saying no products have been
 * added yet.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SelectedClickListener implements View.OnClickListener {
    
    final InsuranceProductAcitvity activity;
    
    SelectedClickListener(InsuranceProductAcitvity insuranceActivity) {
        activity = insuranceActivity;
    }
    
    public final void onClick(View v) {
        activity.extraList = activity.dataContainer.getSelectedSms();
        if (activity.extraList != null && activity.extraList.size() > 0) {
            Intent setIntent = new Intent(activity, SelectedInsurProductAcitivity.class);
            activity.startActivity(setIntent);
        } else {
            Toast.makeText(activity, "您尚未添加产品", Toast.LENGTH_LONG).show();
        }
    }
}
