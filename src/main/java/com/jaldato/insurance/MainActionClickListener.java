/*
 * Delegates a click on the attached view to Conews.resetListA, using the activity passed at
 * construction.
 */
package com.jaldato.insurance;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {
	final Conews conews;

	MainActionClickListener( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View arg0) {
		conews.resetListA();
	}
	
}
