/*
 * Restores both result labels to their empty-amount text, keeping the current price-rise rate from
 * insuranceConfig in the second label.
 */
package com.jaldato.insurance;

import android.view.View;

final class ResetResultClickListener implements View.OnClickListener {
	final Conews conews;

	ResetResultClickListener( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View v) {
		conews.labelA.setText("农保养老金： 元/月");
        conews.rateLabel.setText("养老金现值： 元/月 (物价上涨率" + conews.insuranceConfig.priceRate + "%)");
	}

}
