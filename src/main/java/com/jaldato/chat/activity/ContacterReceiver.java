package com.jaldato.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that turns roster and connection broadcasts into calls on the contacts
 * activity, choosing the callback by the intent's action string; actions that match none of the
 * eight strings are ignored.
 */
final class ContacterReceiver extends BroadcastReceiver {
	final AContacterActivity activity;

	private ContacterReceiver(AContacterActivity aBaseContacterActivity) {
		super();
		activity = aBaseContacterActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one so code in
	 * the package can create the receiver.
	 */
	ContacterReceiver(AContacterActivity aBaseContacterActivity, byte b) {
		this(aBaseContacterActivity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		intent.getParcelableExtra("lovesong_user");
		intent.getSerializableExtra("notice");
		// The constant string is the receiver of equals, so a null action matches no branch
		// instead of throwing.
		if ("roster.added".equals(action)) {
			activity.initViews();
		} else if ("roster.deleted".equals(action)) {
			activity.initListeners();
		} else if ("roster.presence.changed".equals(action)) {
			activity.loadContacts();
		} else if ("roster.updated".equals(action)) {
			activity.refreshList();
		} else if ("roster.subscribe".equals(action)) {
			intent.getStringExtra("roster.subscribe.from");
			activity.showEmptyState();
		} else if ("roster.newmessage".equals(action)) {
			intent.getStringExtra("noticeId");
			activity.onRosterChanged();
		} else if ("action_reconnect_state".equals(action)) {
			intent.getBooleanExtra("reconnect_state", true);
			activity.onNewMessage();
		} else if ("action_android_contacter_changed".equals(action)) {
			activity.onConnectionChanged();
		}
	}

}
