/*
 * Shows a dialog listing the cities string array and passes that same array to
 * RegionItemClickListener, so a pick's index maps to its text.
 */
package com.jaldato.insurance;

import android.app.AlertDialog;
import android.view.View;
import com.jaldato.bdv8.R;

final class RegionPickerClickListener implements View.OnClickListener {
	
	/**
	 * Package-private so RegionItemClickListener can reach remarkField through it.
	 */
	final SysParamActivity s;
	
	RegionPickerClickListener (final SysParamActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final View v) {
		
		final String[] cities = s.getResources().getStringArray(R.array.china_cities);
		final AlertDialog.Builder builder = new AlertDialog.Builder(s);
		
		builder.setTitle("选择省市");
		builder.setItems(cities, new RegionItemClickListener(this, cities));
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
