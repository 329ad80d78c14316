/*
 * Toggles the hot-sale flag of the product shown in the fragment's popup. It flips the button's
 * background, the label and the hot-sale badge, saves the new value through
 * DataContainer.setHotSale, mirrors it on the cached SafeKind, and starts a new LoadTask to rebind
 * the list.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

final class FavoriteClickListener implements OnClickListener {
	
    private final Button button;
    private final ImageView image;
    final ProductListFragment2 owner;
    
    FavoriteClickListener(ProductListFragment2 owner, Button button, ImageView favorite) {
        super();
        this.owner = owner;
        this.button = button;
        this.image = favorite;
    }
    
    @Override
    public final void onClick(View v) {
        // A value of 0 means not hot, so the click marks the product hot (1); any other value is
        // cleared to 0.
        if(this.owner.selectedProduct.hotSale == 0) {
            this.button.setBackgroundResource(0x7f0201f1);
            button.setText("取消热销");
        	// 0 and 8 are View.VISIBLE and View.GONE.
        	this.image.setVisibility(0);

            this.owner.dataContainer.setHotSale(this.owner.selectedProduct.productCode, 1);
            // Updating the cached object lets the next click in the same popup toggle back.
            this.owner.selectedProduct.hotSale = 1;
            
            this.owner.loadTask = this.owner.new LoadTask();
            this.owner.loadTask.execute(new Void[0]);
        } else {
        	this.button.setBackgroundResource(0x7f0201cb);
            button.setText("设为热销");
        	this.image.setVisibility(8);

            this.owner.dataContainer.setHotSale(this.owner.selectedProduct.productCode, 0);
            this.owner.selectedProduct.hotSale = 0;

        	this.owner.loadTask = this.owner.new LoadTask();
            this.owner.loadTask.execute(new Void[0]);
        }
    }
}
