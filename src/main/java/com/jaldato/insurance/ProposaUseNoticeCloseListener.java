/*
 * Finishes the usage notice screen when its close view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class ProposaUseNoticeCloseListener implements View.OnClickListener
{

	final ProposaUseNoticeActivity activity;

	ProposaUseNoticeCloseListener(ProposaUseNoticeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
