/*
 * Puts the picked entry into the activity's remarkField; item indexes the same array the dialog
 * was built from.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class RegionItemClickListener implements DialogInterface.OnClickListener {

	final private RegionPickerClickListener c;
	private final String[] items;
	
	RegionItemClickListener (final RegionPickerClickListener c, final String[] items) {
		
		this.c = c;
		this.items = items;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int item) {
		
		c.s.remarkField.setText(items[item]);
	}
}
