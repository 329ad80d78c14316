/*
 * Toggles whether the product shown in the detail popup is on sale, where isSelling 0 means
 * discontinued. Each click flips the value and restyles the button. It shows or hides the
 * discontinued flag and the apply button, writes the value through updateSafeKindSelling, and
 * reruns InsuranceLoadTask so the list reflects the change.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

final class StopSaleClickListener implements View.OnClickListener {
    
    final InsuranceFragment owner;
    private final Button btnDiscont;
    private final ImageView discFlag;
    private final Button buyBtn;
    
    StopSaleClickListener(InsuranceFragment insurFrag, Button button, ImageView img, Button btn) {
        owner = insurFrag;
        
        btnDiscont = button;
        discFlag = img;
        buyBtn = btn;
    }
    
    @Override
    public final void onClick(View v) {
        
        // Going from 0 to 1 puts the product back on sale, so the apply button reappears. The
        // other direction hides it, so a discontinued product cannot be applied for from this
        // popup.
        if (owner.selectedItem.isSelling == 0) {
            btnDiscont.setText("设为停售");
            discFlag.setVisibility(View.GONE);
            btnDiscont.setBackgroundResource(R.drawable.gl_button_corner_red);
            owner.dataContainer.updateSafeKindSelling(owner.selectedItem.productCode, 1);
            // The in-memory item is updated together with the store, so the next click takes the
            // other branch.
            owner.selectedItem.isSelling = 1;
            owner.loadTask = new InsuranceLoadTask(owner);
            owner.loadTask.execute();
            buyBtn.setVisibility(View.VISIBLE);
        } else {
            btnDiscont.setBackgroundResource(R.drawable.gl_button_corner_red_pre);
            btnDiscont.setText("取消停售");
            discFlag.setVisibility(View.VISIBLE);
            owner.dataContainer.updateSafeKindSelling(owner.selectedItem.productCode, 0);
            owner.selectedItem.isSelling = 0;
            owner.loadTask = new InsuranceLoadTask(owner);
            owner.loadTask.execute();
            buyBtn.setVisibility(View.GONE);
        }
    }
}
