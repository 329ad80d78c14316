/*
 * Finishes the suggestion list screen when its close view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaCloseListener implements View.OnClickListener
{

	final ProposaClassicActivity activity;

	ProposaCloseListener(ProposaClassicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
