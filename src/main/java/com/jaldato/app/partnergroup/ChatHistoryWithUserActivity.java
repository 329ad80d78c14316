/*
 * A read-only view of the message history with the peer given by peerJid. It shows a
 * pull-to-refresh list backed by ChatHistoryAdapter, loads the peer's name on a separate thread,
 * and posts what = 10 to ChatHistoryHandler 300 ms after creation. New message lists from the base
 * class arrive through showMessages, and teardown recycles the adapter's bitmaps.
 */
package com.jaldato.app.partnergroup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.AChatActivity;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.List;

public class ChatHistoryWithUserActivity extends AChatActivity {

	String chatKey;
	
	TextView titleView;
	private Button backButton;

	PullToRefreshListView refreshList = null;
	
	ListView listView = null;
	
	ChatHistoryAdapter messageAdapter;
	UserInfoStore chatManager;

	User user;

	private final int PAGE_SIZE = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_history_with_user);

		this.chatManager = UserInfoStore.getInstance(this.context);
		this.chatKey = JidUtils.getUserName(this.peerJid);
		
		this.backButton = (Button) this.findViewById(R.id.closeButton);
		this.titleView = (TextView) this.findViewById(R.id.headerTitleTextView);
		
		this.refreshList = (PullToRefreshListView) this.findViewById(R.id.refresh_list);
		this.listView = (ListView) this.refreshList.getRefreshableView();
		
		this.listView.setOnScrollListener(this.scrollListener);
		
		// Registers the pull listener through a, in the same way as the chat screens.
		this.refreshList.a(new PullToRefreshListener(this));

		this.backButton.setOnClickListener(this.backButtonListener);
		
		this.messageAdapter = new ChatHistoryAdapter(this, this);
		this.listView.setAdapter(this.messageAdapter);
		
		// The first display scrolls; setMessages then hands the adapter the same list again.
		this.messageAdapter.setMessagesAndScroll(this.getMessages());
		
		LoadPeerNameThread2 loadHeadImageThread = new LoadPeerNameThread2(this);
		loadHeadImageThread.start();
		
		this.messageAdapter.setMessages(this.getMessages());
		
		// The literal 10 matches the REFRESH_WHAT value used by the chat screens.
		handler.sendEmptyMessageDelayed(10,
				300);

		NoticeManager.getInstance(this.context);
		// Passes status 0 for this peer each time the screen is created.
		NoticeManager.updateStatus(this.peerJid, 0);
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void showMessages(List<IMMessage> messages) {
		this.messageAdapter.setMessagesAndScroll(messages);
	}
	
	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recycled after super.onDestroy; no audio player is held on this screen.
		this.messageAdapter.recycleBitmaps();
	}

	private View.OnClickListener backButtonListener = new ChatHistoryWithUserCloseListener(this);

	private AbsListView.OnScrollListener scrollListener = new ChatHistoryScrollListener(this);
	
	private Handler handler = new ChatHistoryHandler(this);
}
