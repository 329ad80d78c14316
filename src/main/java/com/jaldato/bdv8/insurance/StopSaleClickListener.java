/*
 * Toggles the on-sale flag of the product shown in the fragment's popup: onSale 0 becomes 1, and
 * any other value becomes 0. The button label, background and stop-sale badge switch to match, the
 * value is saved through DataContainer.setOnSale and copied to the cached SafeKind, and a new
 * LoadTask starts to rebind the list.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

final class StopSaleClickListener implements OnClickListener {
	
    final ProductListFragment2 owner;
    private final Button button;
    private final ImageView image;
    
    StopSaleClickListener(ProductListFragment2 owner, Button btn, ImageView stopsell) {
        super();
        this.owner = owner;
        this.button = btn;
        this.image = stopsell;
    }
    
    @Override
    public final void onClick(View v) {
        if(this.owner.selectedProduct.onSale == 0) {
        	button.setText("设为停售");
        	// 8 is View.GONE and 0 is View.VISIBLE, so the badge shows only while the product is
        	// stopped.
        	this.image.setVisibility(8);

            this.button.setBackgroundResource(0x7f0201ce);

            this.owner.dataContainer.setOnSale(this.owner.selectedProduct.productCode, 1);
            // Updating the cached SafeKind lets the next click in the same popup toggle back.
            this.owner.selectedProduct.onSale = 1;
            
            this.owner.loadTask = this.owner.new LoadTask();
            this.owner.loadTask.execute(new Void[0]);
        } else {
        	this.button.setBackgroundResource(0x7f0201f4);            
        	button.setText("取消停售");
        	this.image.setVisibility(0);

            this.owner.dataContainer.setOnSale(this.owner.selectedProduct.productCode, 0);
            this.owner.selectedProduct.onSale = 0;

        	this.owner.loadTask = this.owner.new LoadTask();
            this.owner.loadTask.execute(new Void[0]);

        }
    }
}
