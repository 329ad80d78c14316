/*
 * Closes the Conews activity by calling finish on it when the attached view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {
	final Conews conews;

	FinishClickListener3( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View v) {
		conews.finish();
	}
	
}
