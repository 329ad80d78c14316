/*
 * Closes the product detail popup that ItemClickListener3 stores in the fragment's popupWindow
 * field when the popup's cancel button is clicked.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener2 implements OnClickListener {
	
    final ProductListFragment2 owner;
    
    DismissClickListener2(ProductListFragment2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        this.owner.popupWindow.dismiss();
    }
}
