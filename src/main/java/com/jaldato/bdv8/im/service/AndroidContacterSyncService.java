/*
 * Keeps the app's contact store in step with the Android address book and announces changes.
 * onCreate starts a background looper, builds a SyncHandler on it and queues message 0 for a first
 * import. Two ContentObservers watch the call log and the contacts and work on message 1 of the
 * shared handler field. Message 1 ends in broadcastContacterChanged, which sends
 * action_android_contacter_changed only when the config says system contacts were synced and
 * updateContacts returns true.
 */
package com.jaldato.bdv8.im.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;

/**
 * 将android的通讯录导入到数据库
 */
public class AndroidContacterSyncService extends Service{
	/**
	 * Also used as the log tag by CallLogObserver and ContactsObserver.
	 */
	final static String TAG = AndroidContacterSyncService.class.getSimpleName();

	ContactManager contactManager = null;
	Handler handler = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();	
		Log.i(TAG, "OnCreate");
		contactManager = ContactManager.getInstance(this);
		
		HandlerThread thread = new HandlerThread("MyNewThread");
	    thread.start();
	    Looper looper = thread.getLooper();
		// The handler must exist before the observers are registered below, since their onChange
		// reads service.handler.
		handler = new SyncHandler(this, looper);
		handler.sendEmptyMessageDelayed(0,100);//第一次立即更新

		// 注册监听器
		this.getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, true, callLogObserver);
		this.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		this.getContentResolver().unregisterContentObserver(callLogObserver);
		this.getContentResolver().unregisterContentObserver(contactsObserver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return flags;
	}
	
	/**
	 * 广播通讯录变更
	 */
	public final void broadcastContacterChanged()
	{
		// Both checks must pass, and because && short-circuits, updateContacts is called only when
		// the synced flag is set.
		if (LoginPrefs.getInstance(this).getConfig().isHasSyncedSysContacter() 
				&& contactManager.updateContacts()) {
			Intent intent = new Intent();
			intent.setAction("action_android_contacter_changed");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Built with a Handler created while the service is constructed, so onChange is delivered on
	 * the main looper rather than the sync thread.
	 */
	public ContentObserver contactsObserver = new ContactsObserver(this, new Handler());
	private ContentObserver callLogObserver = new CallLogObserver(this, new Handler());
}
