/*
 * Saves the SysParamActivity settings through saveSettings on each click of the bound view.
 */
package com.jaldato.insurance;

import android.view.View;

final class SysParamClickListener implements View.OnClickListener {
	
	private final SysParamActivity s;
	
	SysParamClickListener (final SysParamActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final View v) {
		
		s.saveSettings();

	}
}
