/*
 * Turns messages posted from the sync task's background thread into centered toasts on this
 * handler's thread; only a what of 3 is handled here.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;

/**
 * Shows on the screen what the sync task reports from its background thread: message 3 carries a
 * text for a centered toast.
 */
final class SyncMessageHandler extends Handler
{

	static final int MSG_TOAST = 3;

	final ProductSettingAcitvity activity;

	SyncMessageHandler(ProductSettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case MSG_TOAST:
			// obj must be a String, since it is cast without a check.
			ProductSettingAcitvity.showCenteredToast(activity, (String) msg.obj);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
