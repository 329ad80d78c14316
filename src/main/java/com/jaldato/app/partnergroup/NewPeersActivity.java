/*
 * Shows the new friends list built from ContactManager's stored contacts. onCreate reads that
 * list, starts SyncContactsTask in the background when system contacts were never synced and no
 * mobile numbers are stored, and registers NewPeersReceiver for roster and contact broadcasts. The
 * helper methods let that receiver and the worker threads send presence packets, add roster
 * entries and reload users. Every reload reads listContacts again and then notifies the adapter,
 * which reads the package-visible users field.
 */
package com.jaldato.app.partnergroup;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.User;

import org.jivesoftware.smack.XMPPException;

import java.util.List;

/**
 * 新的朋友
 * 
 */
public class NewPeersActivity extends ActivitySupport {

	private ListView peerList = null;
	private Button addButton = null;
	private Button backButton = null;
	List<User> users;
	PeerListAdapter adapter;
	private static final String[] PROJECTION = new String[] { "display_name",
			"data1", "photo_id", "contact_id", "data2" };
	private View.OnClickListener backListener = new NewPeersBackClickListener(
			this);
	private View.OnClickListener addListener = new NewPeersNoOpClickListener(
			this);
	private NewPeersReceiver receiver;
	private SyncContactsTask syncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_peers);
		peerList = (ListView) findViewById(R.id.lw_address_contact);
		addButton = (Button) findViewById(R.id.add_btn);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(backListener);
		addButton.setOnClickListener(addListener);
		adapter = new PeerListAdapter(NewPeersActivity.this, this);
		peerList.setAdapter(adapter);
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		// Unlike the phone address book screen there is no fallback load here: users was already
		// filled from the stored contacts above, and the sync task runs only for a never-synced
		// account with no mobile numbers.
		if (!com.jaldato.bdv8.im.manager.LoginPreferences.getInstance(context)
				.getConfig().isHasSyncedSysContacter()) {
			if (com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
					.countMobiles() <= 0)
				com.jaldato.bdv8.util2.AsyncTaskRunner
						.executeTask(syncTask = new SyncContactsTask(
								NewPeersActivity.this));
		}
		// Makes the adapter pick up the users list read above.
		adapter.notifyDataSetChanged();
		// The receiver stays registered for the same roster, message, reconnect and address-book
		// actions until onDestroy.
		receiver = new NewPeersReceiver(this, (byte) 0);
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
		// syncTask is null unless the sync branch ran, so the check guards the dialog access; a
		// showing dialog is closed before the activity is torn down.
		if (syncTask != null && syncTask.progressDialog.isShowing()) {
			syncTask.progressDialog.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Hands the presence type and recipient to PeerRequestThread so the packet is sent off the
	 * calling thread.
	 */
	protected final void sendPacketAsync(final org.jivesoftware.smack.packet.Presence.Type type,
			final String to) {
		new PeerRequestThread(this, type, to).start();
	}

	/**
	 * Gets a logged-in connection and creates a roster entry with the given name and alias and no
	 * groups; Smack's createEntry waits for the server's reply and throws XMPPException on
	 * failure, which is passed on to the caller.
	 */
	protected final void addRosterEntry(final String name, final String alias)
			throws XMPPException {
		com.jaldato.bdv8.im.manager.XmppConnectionManager.getInstance(context)
				.loginAndGetConnection().getRoster().createEntry(name, alias, null);
	}

	/**
	 * Re-reads the stored contacts into users and redraws the list; the other reload methods below
	 * do the same.
	 */
	protected final void reloadUsers() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}

	protected static void clearPendingState() {
	}

	protected final void refreshUsers() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}

	protected static void resetPendingState() {
	}

	protected final void updateUsers() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}

	protected final void reloadUserList() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}

	protected final void syncUsers() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}

	protected final void rebuildUsers() {
		users = com.jaldato.bdv8.im.manager.ContactManager.getInstance(context)
				.listContacts();
		adapter.notifyDataSetChanged();
	}
}
