/*
 * Routes messages for AddrBookActivity: code 1 starts a ContactLoadTask2 through AsyncTaskRunner,
 * and code 2 has the adapter load images for the activity's contact list.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.util2.AsyncTaskRunner;

final class AddrBookHandler extends Handler
{
	final AddrBookActivity activity;

	AddrBookHandler(AddrBookActivity paramAddrBookActivity)
	{
		this.activity = paramAddrBookActivity;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Any other code is ignored.
		switch (msg.what)
		{
		case 1:
			AsyncTaskRunner.executeTask(new ContactLoadTask2(this.activity));
			break;
		case 2:
			activity.adapter.loadVisibleImages(activity.contactList);
		}
	}
}
