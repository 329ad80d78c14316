/*
 * Toggles the hot-selling mark of the product shown in the detail popup. Each click flips
 * isHotSelling between 0 and 1 and restyles the button and its text. It shows or hides the
 * favourite flag, writes the new value through the data container, and starts a new
 * InsuranceLoadTask so the fragment's list reflects the change.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

final class FavoriteClickListener implements View.OnClickListener {
    
    final InsuranceFragment owner;
    private final Button hotBtn;
    private final ImageView favoImg;
    
    FavoriteClickListener(InsuranceFragment insurFrag, Button btn, ImageView img) {
        owner = insurFrag;
        
        hotBtn = btn;
        favoImg = img;
    }
    
    public final void onClick(View v) {
        if (owner.selectedItem.isHotSelling == 0) {
            hotBtn.setBackgroundResource(R.drawable.gl_button_corner_caocao_pre);
            hotBtn.setText("取消热销");
            
            favoImg.setVisibility(View.VISIBLE);
            owner.dataContainer.updateHotSelling(owner.selectedItem.productCode, 1);
            // The in-memory item is updated as well, so the next click in the same popup takes the
            // other branch without re-reading the store.
            owner.selectedItem.isHotSelling = 1;
            owner.loadTask = new InsuranceLoadTask(owner);
            owner.loadTask.execute();
        } else {
            hotBtn.setBackgroundResource(R.drawable.gl_button_corner_caocao);
            hotBtn.setText("设为热销");
            favoImg.setVisibility(View.GONE);
            owner.dataContainer.updateHotSelling(owner.selectedItem.productCode, 0);
            owner.selectedItem.isHotSelling = 0;
            owner.loadTask = new InsuranceLoadTask(owner);
            owner.loadTask.execute();
        }
    }
}
