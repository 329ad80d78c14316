/*
 * Toggles the hot-selling flag of the fragment's selected product from the detail popup. It flips
 * the button's color and label and the hot badge, writes the new flag through dataContainer and
 * mirrors it on selectedProduct. It then starts a fresh LoadProductsTask so the list reflects the
 * change.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.jaldato.bdv8.R;

final class HotToggleListener implements View.OnClickListener {

	private final ImageView image;
	private final Button    button;
	private final ProductListFragment2   f;
	
	HotToggleListener (final ProductListFragment2 f, final Button button, final ImageView image) {
		
		this.f = f;
		this.button = button;
		this.image = image;
	}

	@Override
	public final void onClick(final View v) {
			
		// Only 0 counts as not hot, so any other value goes to the else branch and is reset to 0.
		if (f.selectedProduct.isHotSelling == 0) {
			button.setBackgroundResource(R.drawable.blue_btn);
			button.setText("取消热销");
			image.setVisibility(View.VISIBLE);
			
			f.dataContainer.updateHotSelling( f.selectedProduct.productCode, 1 );
			f.selectedProduct.isHotSelling = 1;
			
			f.loadTask = new LoadProductsTask(f);
			f.loadTask.execute();
			

		} else {
			
			button.setBackgroundResource(R.drawable.orange_btn);
			button.setText("设为热销");		
			image.setVisibility(View.GONE);
			
			f.dataContainer.updateHotSelling( f.selectedProduct.productCode, 0 );
			f.selectedProduct.isHotSelling = 0;
			
			f.loadTask = new LoadProductsTask(f);
			f.loadTask.execute();
		}
	}
}
