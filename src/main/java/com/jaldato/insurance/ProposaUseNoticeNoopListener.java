/*
 * A click handler for the usage notice screen that takes the click and changes nothing.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaUseNoticeNoopListener implements View.OnClickListener
{

	final ProposaUseNoticeActivity activity;

	ProposaUseNoticeNoopListener(ProposaUseNoticeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing to do: the notice has no second action.
	}
}
