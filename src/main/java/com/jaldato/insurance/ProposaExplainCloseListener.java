/*
 * Finishes the suggestion explanation screen when its close view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaExplainCloseListener implements View.OnClickListener
{

	final ProposaExplainActivity activity;

	ProposaExplainCloseListener(ProposaExplainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
