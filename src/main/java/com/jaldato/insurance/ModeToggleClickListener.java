/*
 * Toggles the product display mode between grid (0) and list (1) on a button press. The new mode
 * is saved in the data container and read back. The title button's background shows the matching
 * icon, and the mode is pushed to the current, previous and next pages so all three match.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.R;

final class ModeToggleClickListener implements View.OnClickListener {
    
    final InsuranceProductAcitvity activity;
    
    ModeToggleClickListener(InsuranceProductAcitvity insuranceActivity) {
        activity = insuranceActivity;
    }
    
    public final void onClick(View v) {
        // 判断列表显示方式
        activity.displayMode = activity.dataContainer.getDisplayMode();
        if (activity.displayMode == 0) {

            activity.dataContainer.setDisplayMode(1);
        } else {
            activity.dataContainer.setDisplayMode(0);
        }
        // Reading back from the store makes the buttons and pages follow the value actually saved.
        activity.displayMode = activity.dataContainer.getDisplayMode();
        if (activity.displayMode == 0) {
            activity.backButton.setBackgroundResource(R.drawable.gl_title_btn_gridview_corner);
        } else {
            activity.backButton.setBackgroundResource(R.drawable.gl_title_btn_listview_corner);
        }
        // Each page is null-checked separately, since neighbouring pages may not exist.
        if (activity.currentPage != null) {
            activity.currentPage.setDisplayMode(activity.displayMode);
        }
        if (activity.previousPage != null) {
            activity.previousPage.setDisplayMode(activity.displayMode);
        }
        if (activity.nextPage != null) {
            activity.nextPage.setDisplayMode(activity.displayMode);
        }
    }
}
