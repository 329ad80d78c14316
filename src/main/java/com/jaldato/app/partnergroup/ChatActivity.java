/*
 * A one-to-one chat screen for the peer given by the inherited peerJid, built on the same
 * activity_chat layout as the broadcast screen. onCreate binds widgets and listeners, keys the
 * voice recording path on the peer's user name, shows the messages from getMessages(), builds the
 * face pager, and starts threads that load the peer's name and head image. Image sending follows
 * the same three request codes as the broadcast screen and ends in sendGroupMessage with type 1,
 * while voice is sent with type 2. The base class can push new message lists through showMessages,
 * which scrolls the list. Teardown recycles adapter bitmaps and releases the sound player, and
 * each window focus change schedules a delayed scroll message.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import baodian.ibaodian.wx.util.ImagePathUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.AChatActivity;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.EmojiResources;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoundPlayer;
import com.jaldato.bdv8.view.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends AChatActivity {

	/**
	 * These fields are filled from differently named EmojiResources arrays: faceNames from
	 * faceImages, faceLabels from faceNames, faceTags from faceLabels and faceKeys from faceTags.
	 * faceNames is what the first face page shows.
	 */
	int[] faceNames;
	String[] faceLabels;
	int[] faceCodes;

	String[] faceTags;
	int[] faceIndexes;
	String[] faceKeys;
    
	/**
	 * The user-name part of peerJid, as returned by JidUtils.getUserName.
	 */
	String chatKey;
	String pendingKey;
	
	TextView titleView;
	Button showTextButton;
	
	private Button closeButton;

	Button showVoiceButton;
	RecordButton recordButton;
	LinearLayout morePanel;
	LinearLayout emojiPanel;
	private ViewPager pager;
	private GridView gridPage1;
	GridView gridPage2;
	GridView gridPage3;
	
	String photoPath;

	String headImgUrl;

	EditText inputEdit;

	private ImageButton historyButton;
	
	ChatMessageAdapter2 messageAdapter;
	UserInfoStore chatManager;
	
	PullToRefreshListView refreshList = null;
	
	ListView listView = null;

	ArrayList<GridView> gridPages;
	/**
	 * Bound to the faceButton1 to faceButton3 views.
	 */
	ImageView dotOne;
	ImageView dotTwo;
	ImageView dotThree;

	private Button toggleInputButton;

	private Button restoreInputButton;

	private Button photoSourceButton;

	Button switchToTextButton;
	private Button shareCardButton;

	private Button sendButton;

	private final int TYPE_TEXT = 0;
	private final int TYPE_IMAGE = 1;
	private final int TYPE_VOICE = 2;
	private final int REFRESH_WHAT = 10;

	/**
	 * The shared SoundPlayer instance; onDestroy releases it only if it is playing at that moment.
	 */
	SoundPlayer audioPlayer = null;

	User peerUser;

	/**
	 * 以语音类型（2）发送
	 */
	static void sendVoice(ChatActivity activity, String path, String content, int voiceTime) {
		activity.sendGroupMessage(path, content, 2, voiceTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.photoPath = savedInstanceState.getString("photoPath");
		}
		setContentView(R.layout.activity_chat);

		this.chatManager = UserInfoStore.getInstance(this);
		// peerJid is provided by AChatActivity and must be set before this line, since the user
		// name is taken from it.
		this.chatKey = JidUtils.getUserName(this.peerJid);
		
		Context context = this.context;
		this.audioPlayer = SoundPlayer.getInstance();
		
		this.closeButton = (Button) this.findViewById(R.id.closeButton);
		this.titleView = (TextView) this.findViewById(R.id.headerTitleTextView);

		this.showTextButton = (Button) this.findViewById(R.id.inputButton);
		this.showVoiceButton = (Button) this.findViewById(R.id.voiceButton);
		this.restoreInputButton = (Button) this.findViewById(R.id.emojiCloseButton);
		this.toggleInputButton = (Button) this.findViewById(R.id.emojiButton);

		this.photoSourceButton = (Button) this.findViewById(R.id.photoButton);
		
		this.switchToTextButton = (Button) this.findViewById(R.id.switchToText);
		this.shareCardButton = (Button) this.findViewById(R.id.shareCardButton);
		
		this.historyButton = (ImageButton) this.findViewById(R.id.backButton);
		
		this.emojiPanel = (LinearLayout) this.findViewById(R.id.emojiPanel);
		this.morePanel = (LinearLayout) this.findViewById(R.id.morePanel);

		this.pager = (ViewPager) this.findViewById(R.id.viewpager);

		this.inputEdit = (EditText) this.findViewById(R.id.inputEdit);

		this.dotOne = (ImageView) this.findViewById(R.id.faceButton1);
		this.dotTwo = (ImageView) this.findViewById(R.id.faceButton2);
		this.dotThree = (ImageView) this.findViewById(R.id.faceButton3);

		this.refreshList = (PullToRefreshListView) this
				.findViewById(R.id.refresh_list);
		this.listView = (ListView) this.refreshList.getRefreshableView();
		this.sendButton = (Button) this.findViewById(R.id.sendButton);

		
		// A tap in the text field goes to HideFacePanelListener, and focus changes go to
		// InputFocusListener.
		inputEdit.setOnClickListener(hideFaceListener);
		inputEdit.setOnFocusChangeListener(focusListener);
		listView.setOnScrollListener(this.scrollListener);

		this.showTextButton.setOnClickListener(showTextListener);
		this.showVoiceButton.setOnClickListener(showVoiceListener);
		this.switchToTextButton.setOnClickListener(switchToTextListener);
		
		this.shareCardButton.setOnClickListener(shareCardListener);
		
		this.refreshList.a(new PullRefreshListener(this));
		this.recordButton = (RecordButton) this.findViewById(R.id.recordButton);
		
		
		// This local hides the chatKey field. It passes the same user name through
		// getAttachmentPath, so each peer's recordings get their own path.
		String chatKey = ChatHistoryManager.getAttachmentPath(JidUtils.getUserName(this.peerJid));
		
		recordButton.setSavePath(chatKey);
		recordButton.setOnRecordFinishListener(new RecordFinishedCallback(this));
		
		
		// Shared references to the static arrays, not copies.
		this.faceNames = EmojiResources.faceImages;
		this.faceLabels = EmojiResources.faceNames;
		this.faceCodes = EmojiResources.faceCodes;
		this.faceTags = EmojiResources.faceLabels;
		this.faceIndexes = EmojiResources.faceIndexes;
		this.faceKeys = EmojiResources.faceTags;

		this.closeButton.setOnClickListener(finishListener);
		this.restoreInputButton.setOnClickListener(restoreInputListener);
		this.toggleInputButton.setOnClickListener(toggleInputListener);
		
		this.photoSourceButton.setOnClickListener(photoSourceListener);

		this.sendButton.setOnClickListener(sendListener);

		this.historyButton.setOnClickListener(historyListener);

		messageAdapter = new ChatMessageAdapter2(this, this);
		
		// 使用自定义的Adapter
		this.listView.setAdapter(this.messageAdapter);
		
		// Shows the current messages and scrolls at once; the adapter gets the same list again
		// through setMessages further down.
		messageAdapter.setMessagesAndScroll(this.getMessages());

		// Looked up synchronously by JID from ContactManager before the loader threads start.
		this.peerUser = ContactManager.getInstance(this.context).findByJid(this.peerJid);
		
		// 耗时的方法
		LoadPeerNameThread thread = new LoadPeerNameThread(this);
		thread.start();
		
		
		LayoutInflater mLi = LayoutInflater.from(this);

		gridPages = new ArrayList<GridView>();
		gridPage1 = (GridView) mLi.inflate(R.layout.grid1, null);

		List<Map<String, Integer>> listItems = new ArrayList<Map<String, Integer>>();

		// Reads faceNames indexes 0 to 23, so that array needs at least 24 entries.
		for (int i = 0; i < 24; i++) {
			Map<String, Integer> listItem = new HashMap<String, Integer>();
			listItem.put("image", faceNames[i]);
			listItems.add(listItem);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.singleface, new String[] { "image" },
				new int[] { R.id.image });

		this.gridPage1.setAdapter(simpleAdapter);
		this.gridPage1.setOnItemClickListener(new EmojiItemClickListener2(this));
		
		this.gridPages.add(gridPage1);

		gridPage2 = (GridView) mLi.inflate(R.layout.grid2, null);
		this.gridPages.add(gridPage2);

		gridPage3 = (GridView) mLi.inflate(R.layout.grid3, null);
		this.gridPages.add(gridPage3);

		System.out.println("GridView的长度 = " + this.gridPages.size());

		EmojiPagerAdapter imagePagerAdapter = new EmojiPagerAdapter(this);
		this.pager.setAdapter(imagePagerAdapter);
		
		this.pager.setOnPageChangeListener(new FacePageChangeListener(this));
		
		// Started after the pager is built, and runs alongside LoadPeerNameThread.
		LoadHeadImageThread thread2 = new LoadHeadImageThread(this);
		thread2.start();
		
		this.messageAdapter.setMessages(this.getMessages());
		
		// getInstance is called with the context, and its result is discarded, before the static
		// updateStatus call, which passes status 0 for this peer.
		NoticeManager.getInstance(this.context);
		NoticeManager.updateStatus(this.peerJid, 0);
	}

	/**
	 * Left empty; all view setup happens in onCreate.
	 */
	@Override
	protected final void initViews() {
	}

	/**
	 * Unlike the first display in onCreate, each list pushed here replaces the adapter's contents
	 * and scrolls.
	 */
	@Override
	protected final void showMessages(List<IMMessage> messages) {
		this.messageAdapter.setMessagesAndScroll(messages);
	}
	
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", this.photoPath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Bitmaps are recycled after super.onDestroy. The player is released only when it is
		// playing, so a paused player is left as it is.
		this.messageAdapter.recycleBitmaps();
		
		if(this.audioPlayer != null && this.audioPlayer.isPlaying())
			this.audioPlayer.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// As on the broadcast screen, back first closes an open panel, and the key is never
			// passed to super.
			if(this.emojiPanel.isShown() || this.morePanel.isShown()){
				this.emojiPanel.setVisibility(View.GONE);
				this.morePanel.setVisibility(View.GONE);
			}
			else{
				this.finish();
			}
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String path = ImagePathUtils.getPath(context, data, "");
			
			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", path);

			this.startActivityForResult(intent, 2);
		}
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			File file = new File(photoPath);

			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());

			this.startActivityForResult(intent, 2);
		}
		else if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				String photoPath = data.getStringExtra("photo_path");
				

				sendGroupMessage(photoPath, "", 1, 0);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 延迟滚动到底部的处理
	 */
	Handler handler2 = new ChatHandler(this);

	
	/**
	 * 获取焦点监听，打开键盘后滚动到底部
	 */
	private View.OnFocusChangeListener focusListener = new InputFocusListener(this);

	private View.OnClickListener switchToTextListener = new SwitchToTextClickListener(this);
	
	private View.OnClickListener shareCardListener = new ShareCardClickListener(this);
	/**
	 * 文本输入框点击事件
	 */
	private View.OnClickListener hideFaceListener = new HideFacePanelListener(this);

	/**
	 * 显示以语音方式输入，即显示语音编辑器
	 */
	private View.OnClickListener showVoiceListener = new ShowVoiceModeListener(this);

	/**
	 * 显示以文本方式输入，即显示文本编辑器
	 */
	private View.OnClickListener showTextListener = new ShowTextModeListener(this);
	
	/**
	 * 关闭按钮点击事件
	 */
	private View.OnClickListener finishListener = new FinishActivityListener2(this);

	/**
	 * 发送文本按钮点击事件
	 */
	private View.OnClickListener sendListener = new SendTextListener2(this);

	/**
	 * 显示表情面板
	 */
	private View.OnClickListener toggleInputListener = new ToggleInputClickListener(this);
	
	
	private View.OnClickListener photoSourceListener = new PhotoSourceClickListener(this); 
	/**
	 * 隐藏表情面板
	 */
	private View.OnClickListener restoreInputListener = new RestoreInputClickListener(this);
	
	/**
	 * 打开聊天记录
	 */
	private View.OnClickListener historyListener = new ChatHistoryClickListener(this); 
	
	/**
	 * 滚动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

	/**
	 * Receives the what = 10 message posted on window focus changes.
	 */
	private Handler scrollHandler = new ChatScrollHandler(this);
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every change, gaining or losing focus, and each one queues another what = 10
		// message after 300 ms.
		scrollHandler.sendEmptyMessageDelayed(REFRESH_WHAT, 300);
	}
}
