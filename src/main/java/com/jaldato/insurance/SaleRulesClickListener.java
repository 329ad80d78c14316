/*
 * Starts SaleRulesActivity from the activity it was built with, without finishing that activity.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class SaleRulesClickListener implements View.OnClickListener{
	final GuoFuBaoAcitvity activity;
	SaleRulesClickListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SaleRulesActivity.class));
	}
}
