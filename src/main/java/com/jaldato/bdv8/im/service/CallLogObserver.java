/*
 * Reacts to call-log changes for AndroidContacterSyncService by cancelling any queued message 1 on
 * its sync handler.
 */
package com.jaldato.bdv8.im.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CallLogObserver extends ContentObserver
	{
		final AndroidContacterSyncService service;
		
		CallLogObserver(final AndroidContacterSyncService serv, Handler handler) { 
			super(handler);
			service = serv;
		}

		@Override
		public final void onChange(final boolean selfChange) {
			Log.i(AndroidContacterSyncService.TAG, "CallLog");
			
			// Only removes; unlike ContactsObserver it queues nothing new.
			service.handler.removeMessages(1);
		}
	}
