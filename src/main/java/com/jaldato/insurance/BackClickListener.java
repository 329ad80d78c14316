/*
 * Finishes the activity passed in when the clicked view is tapped, so any screen can use it for
 * its back button.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener
{

	final Activity activity;

	BackClickListener(Activity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:返回，关闭当前页面
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
