/*
 * Opens the usage notice screen from the suggestion list with an explicit intent that carries no
 * extras.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class ProposaUseNoticeClickListener implements View.OnClickListener
{

	final ProposaClassicActivity activity;

	ProposaUseNoticeClickListener(ProposaClassicActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ProposaUseNoticeActivity.class);
		activity.startActivity(intent);
	}
}
