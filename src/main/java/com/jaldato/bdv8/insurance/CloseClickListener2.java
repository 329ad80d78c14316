/*
 * Closes the SyncDbContentActivity by calling finish on every click of the view it is attached to.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener2 implements OnClickListener {
	
	final SyncDbContentActivity owner;
	
	CloseClickListener2(SyncDbContentActivity activity) {
        super();
        this.owner = activity;
    }
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
