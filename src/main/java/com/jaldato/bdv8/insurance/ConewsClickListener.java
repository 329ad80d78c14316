/*
 * Sends each click on its view to Conews.handleClick, passing on nothing about which view was
 * clicked.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class ConewsClickListener implements OnClickListener {
	
	final Conews owner;
	
	ConewsClickListener(Conews conews) {
        super();
        this.owner = conews;
    }
	
	@Override
	public void onClick(View v) {
		owner.handleClick();
	}
}
