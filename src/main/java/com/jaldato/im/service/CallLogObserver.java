/*
 * Listens for call-log changes and removes any pending contacts-update message (what 1) from the
 * sync service's handler without queuing a new one, so a call-log change can drop a merge queued
 * by ContactsObserver.
 */
package com.jaldato.im.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CallLogObserver extends ContentObserver {
	
	final AndroidContacterSyncService service;
	CallLogObserver(AndroidContacterSyncService androidcontactersyncservice, Handler handler)
    {
        super(handler);
        service = androidcontactersyncservice;
    }
	public final void onChange(boolean flag)
    {
        Log.i(AndroidContacterSyncService.TAG, "CallLog");
        service.syncHandler.removeMessages(1); //删除手机通信录更新消息
	}
}
