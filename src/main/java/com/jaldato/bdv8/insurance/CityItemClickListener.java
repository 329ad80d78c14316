/*
 * Handles a tap in the region picker dialog by copying the chosen label into the settings screen's
 * region view.
 */
package com.jaldato.bdv8.insurance;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CityItemClickListener implements OnClickListener {
	
	private final String[] labels;
	final CityPickClickListener owner;
	
	CityItemClickListener(CityPickClickListener owner, String[] labels) {
        super();
        this.owner = owner;
        this.labels = labels;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same array the dialog was built from, so it always falls within
		// labels.
		owner.owner.regionView.setText(labels[which]);
	}
}
