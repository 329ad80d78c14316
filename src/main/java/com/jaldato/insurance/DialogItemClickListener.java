/*
 * Handles a choice in the company dialog. The chosen index and company are stored on the activity,
 * and the company code is saved in the data container, where InsuranceLoadTask reads it. The
 * header switches between logo and text, and the current page reloads its products for that
 * company.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;
import android.view.View;
import com.jaldato.bdv8.data.DataContainer;


final class DialogItemClickListener implements DialogInterface.OnClickListener {
    
    final InsuranceProductAcitvity activity;
    
    DialogItemClickListener(InsuranceProductAcitvity insuranceActivity) {
        activity = insuranceActivity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        
        activity.currentCompany = which;
        activity.selectedCompany = (DataContainer.Company) activity.companies.get(which);
        activity.dataContainer.setCompanyCode(activity.selectedCompany.code);
        // The last entry of companies is treated as the all-companies choice, so the header shows
        // the text "全部" (all) in place of a logo.
        if (which == (activity.companies.size()-1)) {
            activity.logoView.setVisibility(View.GONE);
            activity.titleView.setVisibility(View.VISIBLE);
            activity.titleView.setText("全部");
        } else {
            activity.logoView.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.GONE);
        }
        
        // The icon is assigned in both branches, even when the logo view has just been hidden.
        activity.logoView.setImageBitmap(activity.selectedCompany.icon);
        if (activity.currentPage != null) {
            activity.currentPage.reload(activity.selectedCompany, activity);
            // Sets the page's count listener again so that the load just started reports its
            // product count to pageListener.
            activity.currentPage.setCountListener(activity.pageListener);
        }
        
        dialog.cancel();
    }
}
