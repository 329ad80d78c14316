/*
 * Debounces system contacts changes: each change removes the pending message 1 and posts a new one
 * 5000 ms out, so a burst of edits triggers one notifyContactsChanged five seconds after the last
 * edit.
 */
package com.jaldato.im.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ContactsObserver extends ContentObserver {

	ContactsObserver(AndroidContacterSyncService androidcontactersyncservice,
			Handler handler) {
		super(handler);
		service = androidcontactersyncservice;
	}

	public final void onChange(boolean flag) {
		Log.i(AndroidContacterSyncService.TAG, "Catact");
		service.syncHandler.removeMessages(1); // 删除通信录更新消息
		service.syncHandler.sendEmptyMessageDelayed(1, 5000L); // 延迟5秒更新手机通信录
	}

	final AndroidContacterSyncService service;
}
