/*
 * Toggles the selected product's selling flag from the detail popup. It swaps the button label and
 * color and the stopped badge, writes the new flag through dataContainer, updates selectedProduct
 * and starts a new LoadProductsTask.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.jaldato.bdv8.R;

final class StopSaleToggleListener implements View.OnClickListener {

	private final ImageView image;
	private final Button    button;
	private final ProductListFragment2   f;
	
	StopSaleToggleListener (final ProductListFragment2 f, final Button button, final ImageView image) {
		
		this.f = f;
		this.button = button;
		this.image = image;
	}

	@Override
	public final void onClick(final View v) {
			
		// 0 means stopped, so a tap resumes selling by writing 1; any other value counts as
		// selling and is set to 0.
		if (f.selectedProduct.isSelling == 0) {
			button.setText("设为停售");
			image.setVisibility(View.GONE);
			
			button.setBackgroundResource(R.drawable.green_btn);
			f.dataContainer.updateSafeKindSelling(  f.selectedProduct.productCode, 1 );
			f.selectedProduct.isSelling = 1;
			
		     f.loadTask = new LoadProductsTask(f);
			 f.loadTask.execute();
		} 
		else {
			
			button.setBackgroundResource(R.drawable.red_btn);
			button.setText("取消停售");
			image.setVisibility(View.VISIBLE);
			
			f.dataContainer.updateSafeKindSelling(  f.selectedProduct.productCode, 0 );
			f.selectedProduct.isSelling = 0;
			f.loadTask = new LoadProductsTask(f);
			f.loadTask.execute();
			
		}
	}
}
