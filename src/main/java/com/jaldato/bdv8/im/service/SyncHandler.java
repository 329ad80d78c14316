/*
 * Runs contact sync steps on AndroidContacterSyncService's background looper: message 0 imports
 * the Android contacts if the store holds none, then queues message 1, which calls
 * broadcastContacterChanged.
 */
package com.jaldato.bdv8.im.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldato.bdv8.im.model.SimpAndroidContact;

import java.util.List;

final class SyncHandler extends Handler
{
	final AndroidContacterSyncService service;	
		
	SyncHandler(final AndroidContacterSyncService serv, Looper Looper)
	{		
		super(Looper);
		service = serv;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		
		switch (msg.what)
		{
		case 0:
			List<SimpAndroidContact> list = service.contactManager.getContacts();
			// A null or empty list triggers the import; an existing list skips it and goes
			// straight to the broadcast check.
			if (null == list || list.size() <= 0 ){
				service.contactManager.importContacts();
			}
			// Queued rather than called directly, so it runs through the same handler as the
			// observer-triggered checks.
			service.handler.sendEmptyMessageDelayed(1, 0);//广播
			break;
		case 1:
			service.broadcastContacterChanged();
			break;
		default:
			break;
		}
	}
}
