/*
 * Base contact-list screen that subclasses fill in through the abstract hooks. It listens for
 * roster, new message, system message, reconnect and phone-contact broadcasts only while in the
 * foreground, and opens a chat for a chosen user.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jaldato.bdv8.im.model.User;
import com.jaldato.app.partnergroup.ChatActivity;

public abstract class AContacterActivity extends ActivitySupport {
  private ContacterReceiver receiver = null;
  
  protected int position = 0;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once and reused on every resume.
    receiver = new ContacterReceiver(this, (byte) 0);
  }

  protected abstract void initViews();

  protected abstract void initListeners();

  protected abstract void loadContacts();

  protected abstract void refreshList();

  protected abstract void showEmptyState();
  

  protected abstract void onRosterChanged();

  protected abstract void onNewMessage();

  protected abstract void onConnectionChanged();

  protected void onPause() {
    // Paired with the registration in onResume, so the receiver is registered exactly while the
    // screen is resumed.
    unregisterReceiver(receiver);
    super.onPause();
  }

  protected void onResume() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("roster.added");
    filter.addAction("roster.deleted");
    filter.addAction("roster.presence.changed");
    filter.addAction("roster.updated");
    filter.addAction("roster.subscribe");
    filter.addAction("roster.newmessage");
    filter.addAction("action_sys_msg");
    filter.addAction("action_reconnect_state");
    filter.addAction("action_android_contacter_changed");
    registerReceiver(this.receiver, filter);
    super.onResume();
  }

  public final void openChat(User bean) {
    Intent chatIntent = new Intent(context, ChatActivity.class);
    // "to" is the extra AChatActivity.onCreate reads as peerJid.
    chatIntent.putExtra("to", bean.getJID());
    this.startActivity(chatIntent);
  }

}
