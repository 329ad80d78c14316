/*
 * Sends every click on its view to SysParamActivity.handleParamClick without passing on the
 * clicked view.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class ParamClickListener implements OnClickListener {
	
	final SysParamActivity owner;
	
	ParamClickListener(SysParamActivity activity) {
        super();
        this.owner = activity;
    }
	
	
	@Override
	public void onClick(View v) {
		owner.handleParamClick();
	}
}
