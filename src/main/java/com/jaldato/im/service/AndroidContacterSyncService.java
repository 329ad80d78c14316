/*
 * Keeps the app's copy of the phone contacts in step with the system address book, doing the work
 * on a background HandlerThread through SyncHandler. onCreate queues message 0 (initial import,
 * then a merge check) 100 ms out and registers observers on the contacts and call-log providers.
 * ContactsObserver requeues message 1 five seconds after each contacts change, so a burst of edits
 * collapses into one merge, while CallLogObserver only drops a pending message 1.
 * notifyContactsChanged runs on the handler thread, and onDestroy unregisters both observers.
 */
package com.jaldato.im.service;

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

import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.LoginPreferences;

public class AndroidContacterSyncService extends Service {
	public ContentObserver contactsObserver;
	static final String TAG = AndroidContacterSyncService.class
			.getSimpleName();
	ContactManager2 contactManager = null;//手机通讯录管理
	Handler syncHandler = null;
	private ContentObserver callLogObserver;

	public AndroidContacterSyncService()
	{
		super();
		// Handler() binds to the looper of the thread constructing the service, so the observers'
		// onChange runs there and not on the sync thread.
		contactsObserver = new ContactsObserver(this, new Handler());
		callLogObserver = new CallLogObserver(this, new Handler());
	}
	/**
	 * 创建服务
	 * 初始化监听
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "OnCreate");
		contactManager = ContactManager2.getInstance(this);
		
		//使用线程处理消息处理
		HandlerThread thread = new HandlerThread("MyNewThread");  
	    thread.start();  
	    Looper myLooper = thread.getLooper();  
	    
		// syncHandler must exist before the observers are registered below, because their onChange
		// callbacks dereference it.
		syncHandler = new SyncHandler(this,myLooper);
		//开启后延迟100毫秒再同步手机通信录
		syncHandler.sendEmptyMessageDelayed(0, 100);

		//注册通话记录和通信录的变化监听
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
	}

	/**
	 * 绑定此服务  return null 时不可绑定
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return flags;
	}

	/**
	 * 删除服务
	 */
	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		super.onDestroy();
	}
	
	/**
	 * Does nothing until the config says the system contacts were synced once, and it broadcasts
	 * only when mergeContacts reports a change.
	 */
	public final void notifyContactsChanged()
    {
		LoginPreferences loginPreferences = LoginPreferences.getInstance(this);
		//已同步过手机通讯录时，通讯录有变化则发送广播
		if(loginPreferences.getConfig().isHasSyncedSysContacter()){
	        boolean flag = contactManager.mergeContacts();
	        if(flag)
	        {
	            Intent intent = new Intent();
	            intent.setAction("action_android_contacter_changed");
	            sendBroadcast(intent);
	        }
		}
    }
	
}
