/*
 * Debounces contact-book changes for AndroidContacterSyncService: each change cancels the pending
 * message 1 and queues a new one 5 seconds out.
 */
package com.jaldato.bdv8.im.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ContactsObserver extends ContentObserver
	{
		final AndroidContacterSyncService service;
		
		ContactsObserver(final AndroidContacterSyncService serv, Handler handler) {
			super(handler);
			service = serv;
		}
		
		@Override
		public final void onChange(final boolean selfChange) {
			Log.i(AndroidContacterSyncService.TAG, "Catact");
			
			service.handler.removeMessages(1);
			// So a burst of changes yields one broadcast check 5000 ms after the last change.
			service.handler.sendEmptyMessageDelayed(1, 5*1000);
		}
	}
