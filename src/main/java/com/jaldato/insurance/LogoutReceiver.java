/*
 * Listens for broadcasts on behalf of the product settings screen and acts only on the
 * force-logout action, which finishes the activity.
 */
package com.jaldato.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the product database screen when the user is forced to log out; the other registered
 * actions need nothing here.
 */
final class LogoutReceiver extends BroadcastReceiver
{

	/**
	 * Must equal the action string of the sent broadcast and of the receiver's intent filter.
	 */
	static final String ACTION_FORCE_USER_LOGOUT = "action_force_user_logout";

	final ProductSettingAcitvity activity;

	LogoutReceiver(ProductSettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Comparing from the constant's side makes a null action fail the test instead of
		// throwing.
		if (ACTION_FORCE_USER_LOGOUT.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
