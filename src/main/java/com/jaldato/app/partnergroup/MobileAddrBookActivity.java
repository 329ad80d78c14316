/*
 * Lists the phone's contacts. onCreate binds MobileContactAdapter, then either imports system
 * contacts with ContactSyncTask or loads the stored ones with ContactLoadTask. It also registers
 * MobileContactReceiver for roster and contact broadcasts. onDestroy closes any open sync dialog
 * and unregisters the receiver. contacts, adapter and progressBar are package-visible so those
 * tasks and listeners can fill and refresh the list.
 */
package com.jaldato.app.partnergroup;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;

import java.util.List;

/**
 * 手机通讯录
 * 
 */
public class MobileAddrBookActivity extends ActivitySupport {

	private ListView contactList;
	List<com.jaldato.bdv8.im.model.SimpAndroidContact> contacts = null;
	com.jaldato.bdv8.im.manager.ContactManager2 contactManager = null;
	private Button actionButton;
	ProgressBar progressBar;
	MobileContactAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new MobileContactItemClickListener(
			this);
	private View.OnClickListener clickListener = new MobileAddrBookBackClickListener(
			this);
	private MobileContactReceiver receiver;
	private ContactSyncTask syncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_addrbook);
		contactManager = com.jaldato.bdv8.im.manager.ContactManager2
				.getInstance(this);
		contactList = (ListView) findViewById(R.id.lw_mobile_contact);
		actionButton = (Button) findViewById(R.id.back_btn);
		progressBar = (ProgressBar) findViewById(R.id.waitingbar);
		actionButton.setOnClickListener(clickListener);
		adapter = new MobileContactAdapter(this, MobileAddrBookActivity.this);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(itemClickListener);
		// ContactSyncTask runs only when system contacts were never synced and no mobile numbers
		// are stored; in every other case the stored contacts are loaded directly. For example,
		// not synced with 0 mobiles starts the sync, while not synced with 5 mobiles loads.
		if (!com.jaldato.bdv8.im.manager.LoginPreferences.getInstance(context)
				.getConfig().isHasSyncedSysContacter()) {
			if (com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
					.countMobiles() <= 0)
				com.jaldato.bdv8.util2.AsyncTaskRunner
						.executeTask(syncTask = new ContactSyncTask(
								MobileAddrBookActivity.this));
			else
				syncContacts();
		} else {
			syncContacts();
		}
		// The receiver hears roster changes, new messages, system messages, reconnect state and
		// address-book changes, so the list can react while the screen is open; it stays
		// registered until onDestroy.
		receiver = new MobileContactReceiver(MobileAddrBookActivity.this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("roster.added");
		intentFilter.addAction("roster.deleted");
		intentFilter.addAction("roster.presence.changed");
		intentFilter.addAction("roster.updated");
		intentFilter.addAction("roster.subscribe");
		intentFilter.addAction("roster.newmessage");
		intentFilter.addAction("action_sys_msg");
		intentFilter.addAction("action_reconnect_state");
		intentFilter.addAction("action_android_contacter_changed");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// syncTask stays null on the load path, so the null check is needed; a still-showing
		// progress dialog is dismissed before the activity goes away so its window is not left
		// attached.
		if (syncTask != null && syncTask.progressDialog.isShowing()) {
			syncTask.progressDialog.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Starts ContactLoadTask with no arguments; called from onCreate and usable by the helper
	 * classes to reload.
	 */
	final void syncContacts() {
		new ContactLoadTask(this, (byte) 0).execute(new Void[0]);
	}

}
