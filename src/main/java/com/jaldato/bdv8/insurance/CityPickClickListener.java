/*
 * Opens a titled list dialog of region names read from a string-array resource; the item the user
 * picks is written to the region field by CityItemClickListener.
 */
package com.jaldato.bdv8.insurance;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CityPickClickListener implements OnClickListener {
	
	final SysParamActivity owner;
	
	CityPickClickListener(SysParamActivity activity) {
        super();
        this.owner = activity;
    }
	
	@Override
	public void onClick(View v) {
		String[] cities = owner.getResources().getStringArray(
				2131361806);
		// The same array goes to both the dialog and the item listener so their indexes match.
		new AlertDialog.Builder(owner).setTitle("选择省市").setItems(
				cities, new CityItemClickListener(this,
						cities)).create().show();
	}
}
