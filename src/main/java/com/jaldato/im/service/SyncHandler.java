/*
 * Handler on the contacts sync thread. Message 0 imports the phone book only when the stored
 * contact list is null or empty, then queues message 1 at once. Message 1 runs
 * notifyContactsChanged, which merges and broadcasts any change, and other codes are ignored.
 */
package com.jaldato.im.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldato.bdv8.im.model.SimpAndroidContact;

import java.util.List;

final class SyncHandler extends Handler{
	final AndroidContacterSyncService service;
	SyncHandler(AndroidContacterSyncService androidcontactersyncservice, Looper looper)
    {
        super(looper);
        service = androidcontactersyncservice;
    }
	 public final void handleMessage(Message message)
	    {
	        super.handleMessage(message);
	        switch(message.what)
	        {
	        default:
	        	break;
	        case 0: //同步手机通信录
	            List<SimpAndroidContact> list = service.contactManager.getContacts();
	            if(list == null || list.size() <= 0)
	                service.contactManager.syncFromPhoneBook();
	            service.syncHandler.sendEmptyMessageDelayed(1, 0L);
	        	break;
	        case 1: //更新手机通信录
	        	 service.notifyContactsChanged();
	        	 break;
	        }
	    }
}
