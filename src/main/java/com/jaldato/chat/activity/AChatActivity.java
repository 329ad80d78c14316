/*
 * Base chat screen for one peer, taken from the "to" intent extra. On create it loads and sorts
 * the most recent messages, registers for new, updated and cleared message broadcasts, and sets
 * the peer's notices to status 0. Subclasses render through showMessages. loadMoreMessages pages
 * older history by offset and swaps in a sorted copy. Loading, media sending and file upload each
 * start their own thread.
 */
package com.jaldato.chat.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.Notice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

public abstract class AChatActivity extends ActivitySupport {
  final String     tag              = AChatActivity.class.getSimpleName();
  private final int      chatType         = 1;
  public String    peerJid;
  Chat connection     = null;
  /**
   * Static, so every chat screen shares the same page size of 10 rows.
   */
  static int       pageSize         = 10;
  private List<Notice>  notices          = new ArrayList<Notice>();
  List<IMMessage>     messages         = null;
  private Handler  handler          = new ChatHandler(this);
  private BroadcastReceiver receiver = new ChatMessageReceiver(this);
  private boolean receiverRegistered = false;

  public AChatActivity() {
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    peerJid = this.getIntent().getStringExtra("to");
    // Without a "to" extra nothing is loaded, no receiver is registered and messages stays null.
    if (peerJid != null) {
      ChatHistoryManager manager = ChatHistoryManager.getInstance(context);
      messages = manager.loadRecentMessages(peerJid, pageSize);
      if (messages != null && messages.size() > 0) {
        // The order comes from IMMessage's own compareTo.
        Collections.sort(messages);
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction("roster.newmessage");
      filter.addAction("roster.updatemessage");
      filter.addAction("roster.clearmessage");
      registerReceiver(this.receiver, filter);
      // Recorded so onDestroy unregisters only what was registered, since unregistering an unknown
      // receiver throws IllegalArgumentException.
      receiverRegistered = true;
      NoticeManager ntm = NoticeManager.getInstance(context);
      notices = ntm.getNotices();

      NoticeManager noticeManager = NoticeManager.getInstance(context);
      // Sets every notice from this peer to status 0.
      noticeManager.updateStatusByFrom(peerJid, Integer.valueOf(0));
    }
  }

  protected void onPause() {
    super.onPause();
  }

  protected void onResume() {
    super.onResume();
  }

  public void onDestroy() {
    super.onDestroy();
    if (receiverRegistered) {
      unregisterReceiver(receiver);
      receiverRegistered = false;
    }
  }

  protected abstract void initViews();

  protected abstract void showMessages(List<IMMessage> messages);

  public final List<IMMessage> getMessages() {
    return messages;
  }

  public final void loadMessages(String jid) {
    new SendMessageThread(this, jid).start();
  }

  public final void sendGroupMessage(String path, String to, int contentType, int duration) {
    new SendMediaThread(this, contentType, path, duration, to).start();
  }

  public final void sendMessage(String jid, IMMessage message, Message msg) {
    Thread mythread = new Thread(new FileUploadTask(this, jid, message, msg));
    mythread.start();
  }

  public final int loadMoreMessages() {
    int loadSize = 0;
    ChatHistoryManager manager = ChatHistoryManager.getInstance(context);
    // The offset is the number of messages already held; with 10 loaded and pageSize 10, the next
    // 10 rows are requested. messages is read without a null check, so onCreate must already have
    // loaded a list.
    List<IMMessage> msgs = manager.loadPagedHistory(peerJid, messages.size(), pageSize);
    if (msgs != null && msgs.size() > 0) {
      // a new list: this runs in the background while the shown list stays the adapter's
      List<IMMessage> more = new ArrayList<IMMessage>(messages);
      more.addAll(msgs);
      Collections.sort(more);
      this.messages = more;
      loadSize = msgs.size();
    }
    // Returns how many rows were added, or 0 when no older page exists.
    return loadSize;
  }
  
  protected final void refreshMessages(){
    this.showMessages(messages);
    handler.sendEmptyMessage(1);
  }
}
