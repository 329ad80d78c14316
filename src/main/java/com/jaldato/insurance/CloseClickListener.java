/*
 * Finishes the activity it was built with whenever the view it is attached to is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	final GuoFuBaoAcitvity activity;
	CloseClickListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
