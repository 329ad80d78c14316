/*
 * A broadcast screen that reuses the chat layout (R.layout.activity_chat) to compose text, image
 * and voice messages for a broadcast instead of for a single peer. onCreate binds the widgets and
 * wires them to the listener objects declared at the end of the class, each of which is built with
 * this activity. It also points the record button at the broadcast attachment path and builds a
 * three-page face pager. Images go through two activity results: a picked image (request 0) or a
 * camera shot (request 1) opens SendImageActivity with request 2, and that result is sent as type
 * 1. Every send starts a new thread, and photoPath is carried across recreation in the
 * saved-instance bundle.
 */
package com.jaldato.app.partnergroup;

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
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.EmojiResources;
import com.jaldato.bdv8.view.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastActivity extends ActivitySupport {

	final String TAG = BroadcastActivity.class.getSimpleName();

	private PullToRefreshListView refreshList = null;
	ListView listView = null;
	private Button closeButton;
	private TextView titleView;
	Button keyboardSwitchButton;
	Button voiceSwitchButton;
	RecordButton recordButton;
	LinearLayout morePanel;
	LinearLayout emojiPanel;
	private ViewPager pager;
	private GridView gridPage1;
	GridView gridPage2;
	GridView gridPage3;

	EditText inputEdit;

	private ImageButton backButton;
	
	boolean loading;
	
	ChatMessageAdapter messageAdapter;
	UserInfoStore chatManager;
	
	ArrayList<GridView> gridPages;
	
	int[] faceImages;
	ImageView faceButton1;
	ImageView faceButton2;

	ImageView faceButton3;
    String[] faceNames;
    int[] faceIndexes;
    int[] faceCodes;
    String[] faceLabels;
	String[] faceTags;
	private Button emojiCloseButton;
	private Button emojiButton;

	private Button pickImageButton;

	private Button sendButton;

	/**
	 * Starts empty. onCreate hands this same list to the adapter twice, through updateMessages and
	 * then setMessages, while setMessages(List) below gives the adapter a different list.
	 */
	List<IMMessage> messages = new ArrayList<IMMessage>();
	
	private final int TYPE_TEXT = 0;
	private final int TYPE_IMAGE = 1;
	private final int TYPE_VOICE = 2;
	private final int REFRESH_WHAT = 10;

	/**
	 * Passed to ChatHistoryManager.getAttachmentPath where the chat screen passes the peer's user name.
	 * Broadcast voice recordings therefore get a path of their own.
	 */
	private final String broadcastTag = "broadcast";

	
	/**
	 * Read when request code 1 returns. It is saved and restored under the key "photoPath", so the
	 * value outlives recreation of the activity.
	 */
	String photoPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved path is restored before anything else, so a camera result that arrives after
		// recreation still sees the earlier value.
		if (savedInstanceState != null) {
			this.photoPath = savedInstanceState.getString("photoPath");
		}

		setContentView(R.layout.activity_chat);

		
		this.chatManager = UserInfoStore.getInstance(this);
		
		this.closeButton = (Button) this.findViewById(R.id.closeButton);
		this.titleView = (TextView) this.findViewById(R.id.headerTitleTextView);

		this.keyboardSwitchButton = (Button) this.findViewById(R.id.inputButton);
		this.voiceSwitchButton = (Button) this.findViewById(R.id.voiceButton);
		this.emojiCloseButton = (Button) this.findViewById(R.id.emojiCloseButton);
		this.emojiButton = (Button) this.findViewById(R.id.emojiButton);

		this.pickImageButton = (Button) this.findViewById(R.id.photoButton);
		
		this.backButton = (ImageButton) this.findViewById(R.id.backButton);
		
		this.emojiPanel = (LinearLayout) this.findViewById(R.id.emojiPanel);
		this.morePanel = (LinearLayout) this.findViewById(R.id.morePanel);

		this.pager = (ViewPager) this.findViewById(R.id.viewpager);

		this.inputEdit = (EditText) this.findViewById(R.id.inputEdit);

		this.faceButton1 = (ImageView) this.findViewById(R.id.faceButton1);
		this.faceButton2 = (ImageView) this.findViewById(R.id.faceButton2);
		this.faceButton3 = (ImageView) this.findViewById(R.id.faceButton3);

		this.refreshList = (PullToRefreshListView) this
				.findViewById(R.id.refresh_list);
		// The scroll listener and the adapter go on the inner ListView returned by
		// getRefreshableView, while pull events are registered on the outer PullToRefreshListView.
		this.listView = (ListView) this.refreshList.getRefreshableView();
		this.sendButton = (Button) this.findViewById(R.id.sendButton);

		// The history button is hidden on this screen, so the listener attached to it further down
		// cannot be tapped while it stays GONE.
		backButton.setVisibility(View.GONE);
		inputEdit.setOnClickListener(inputClickListener);
		inputEdit.setOnFocusChangeListener(focusListener);
		listView.setOnScrollListener(this.scrollListener);

		this.keyboardSwitchButton.setOnClickListener(inputListener);
		this.voiceSwitchButton.setOnClickListener(voiceListener);
		
		// Registers the pull listener on the refresh view through its method a, just as the chat
		// screen does.
		this.refreshList.a(new PullRefreshListener2(this));
		this.recordButton = (RecordButton) this.findViewById(R.id.recordButton);
		
		
		String broadcastKey = ChatHistoryManager.getAttachmentPath(broadcastTag);
		
		// Recordings are saved under the broadcast attachment path, and finished recordings are
		// reported to RecordFinishListener.
		recordButton.setSavePath(broadcastKey);
		recordButton.setOnRecordFinishListener(new RecordFinishListener(this));
		
		
		// These are plain array assignments, so the fields share the static arrays of
		// EmojiResources; writing an element through them changes the shared array too.
		this.faceImages = EmojiResources.faceImages;
		this.faceNames = EmojiResources.faceNames;
		this.faceCodes = EmojiResources.faceCodes;
		this.faceLabels = EmojiResources.faceLabels;
		this.faceIndexes = EmojiResources.faceIndexes;
		this.faceTags = EmojiResources.faceTags;

		closeButton.setOnClickListener(finishListener);
		// As in the chat, which shares the layout: the face button shows the face panel, the other one the
		// photo panel (the listener that shows the face panel is the one named "hide").
		emojiCloseButton.setOnClickListener(showEmojiListener);
		emojiButton.setOnClickListener(hideEmojiListener);
		
		pickImageButton.setOnClickListener(pickImageListener);

		sendButton.setOnClickListener(sendTextListener);

		backButton.setOnClickListener(openHistoryListener);

		messageAdapter = new ChatMessageAdapter(this, this);
		// 使用自定义的Adapter
		this.listView.setAdapter(this.messageAdapter);
		
		messageAdapter.updateMessages(this.messages);
		
		this.titleView.setText("广播");
		
		LayoutInflater mLi = LayoutInflater.from(this);

		gridPages = new ArrayList<GridView>();
		gridPage1 = (GridView) mLi.inflate(R.layout.grid1, null);

		List<Map<String, Integer>> listItems = new ArrayList<Map<String, Integer>>();

		// Only the first page is filled here, from indexes 0 to 23 of faceImages. If that array
		// has fewer than 24 entries, this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 24; i++) {
			Map<String, Integer> listItem = new HashMap<String, Integer>();
			listItem.put("image", faceImages[i]);
			listItems.add(listItem);
		}

		// Each map's "image" value, a drawable id, is bound to R.id.image in the singleface
		// layout, so each cell shows one face.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.singleface, new String[] { "image" },
				new int[] { R.id.image });

		this.gridPage1.setAdapter(simpleAdapter);
		this.gridPage1.setOnItemClickListener(new EmojiItemClickListener3(this));
		
		this.gridPages.add(gridPage1);

		// The second and third pages are only inflated; no adapter or click listener is set on
		// them here.
		gridPage2 = (GridView) mLi.inflate(R.layout.grid2, null);
		this.gridPages.add(gridPage2);

		gridPage3 = (GridView) mLi.inflate(R.layout.grid3, null);
		this.gridPages.add(gridPage3);

		System.out.println("GridView的长度 = " + this.gridPages.size());

		// gridPages already holds all three pages before the pager adapter is created and set.
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this);
		this.pager.setAdapter(imagePagerAdapter);
		
		this.pager.setOnPageChangeListener(new EmojiPageChangeListener(this));
		
		messageAdapter.setMessages(messages);
		// Posts what = 10 to RefreshHandler 300 ms after creation, once the list and adapter are
		// in place.
		refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT,
				300);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", this.photoPath);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// The first back press only closes an open face or media panel, and only a press with
			// neither panel shown finishes the activity. Returning true keeps the back key from
			// reaching super either way.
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
			// Request 0 is a picked image. Its path is resolved from the returned intent using the
			// context field inherited from ActivitySupport.
			String path = ImagePathUtils.getPath(context, data, "");
			
			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", path);

			this.startActivityForResult(intent, 2);
		}
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			// Request 1 relies on photoPath having been set before the camera was launched; the
			// file is not checked here.
			File file = new File(photoPath);

			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());

			this.startActivityForResult(intent, 2);
		}
		else if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				// This local variable hides the photoPath field. The path comes from
				// SendImageActivity's "photo_path" extra, and any exception, for example a null
				// intent, is printed so that nothing is sent.
				String photoPath = data.getStringExtra("photo_path");
				

				// Sends as type 1 (image) with a voice time of 0.
				sendPhotoAsync(photoPath, "", 1, 0);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	static void sendTextInThread(BroadcastActivity activity, String content) {
		new SendMessageThread2(activity, content).start();
	}

	/**
	 * 以语音类型（2）发送
	 */
	static void sendVoice(BroadcastActivity activity, String path, String content, int voiceTime) {
		activity.sendPhotoAsync(path, content, 2, voiceTime);
	}
	
	/**
	 * Used for voice as well as images: msgType selects the kind. For example, sendVoice(a, p, c,
	 * 5) becomes new SendRecordThread(a, p, c, 2, 5).
	 */
	private void sendPhotoAsync(String photoPath, String content, int msgType, int voiceTime) {

		SendRecordThread sendPhotoThread = new SendRecordThread(this, photoPath, content, msgType, voiceTime);
		sendPhotoThread.start();
	}

	final protected void setMessages(List<IMMessage> messages) {
		messageAdapter.updateMessages(messages);
	}

	/**
	 * Each call starts its own thread, so two quick sends have no guaranteed order relative to
	 * each other.
	 */
	protected final void sendTextAsync(String text, String nickName) {
		BroadcastSendThread sendThread = new BroadcastSendThread(this, text,
				nickName);
		sendThread.start();
	}

	protected final void sendMessageAsync(String messageId, String text, int voiceCount,
			int msgType, String nickName) {
		MediaSendThread sendThread = new MediaSendThread(this, nickName, voiceCount, messageId,
				msgType, text);
		sendThread.start();
	}
	
	public final void sendInThread(String path, IMMessage message,
			org.jivesoftware.smack.packet.Message msg, String type) {

		SendFileRunnable runnable = new SendFileRunnable(this, type, path,
				message, msg);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
	/**
	 * The arguments go in the same order as sendInThread, but UploadFileRunnable takes path before
	 * type, unlike SendFileRunnable.
	 */
	public final void resendInThread(String path, IMMessage message,
			org.jivesoftware.smack.packet.Message msg, String type) {

		UploadFileRunnable runnable = new UploadFileRunnable(this, path, type,
				message, msg);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
	/**
	 * Field initializers run while the activity is being constructed, before onCreate, so every
	 * listener field below is already set when onCreate attaches it even though it is declared
	 * later in the file.
	 */
	private View.OnFocusChangeListener focusListener = new FocusHideListener(this);
	
	/**
	 * 文本输入框点击事件
	 */
	private View.OnClickListener inputClickListener = new BroadcastHideListener(this);

	/**
	 * 显示语音编辑器
	 */
	private View.OnClickListener voiceListener = new ShowVoiceListener(this);
	
	/**
	 * 显示文本编辑器
	 */
	private View.OnClickListener inputListener = new ShowInputListener(this);
	
	/**
	 * 关闭按钮点击事件
	 */
	private View.OnClickListener finishListener = new FinishActivityListener(this);
	
	/**
	 * 发送文本按钮点击事件
	 */
	private View.OnClickListener sendTextListener = new SendTextListener(this);
	
	/**
	 * 显示表情面板
	 */
	private View.OnClickListener showEmojiListener = new ShowEmojiPanelListener(this); 
	
	/**
	 * 显示媒体面板
	 */
	private View.OnClickListener pickImageListener = new ShowPickImageDialogListener(this);
	
	/**
	 * 隐藏表情面板
	 */
	private View.OnClickListener hideEmojiListener = new HideEmojiPanelListener(this);
	
	/**
	 * 打开聊天记录
	 */
	private View.OnClickListener openHistoryListener = new ChatHistoryOpenListener(this); 
	
	/**
	 * Attached to the inner ListView in onCreate.
	 */
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	
	/**
	 * Receives the delayed what = 10 message posted at the end of onCreate.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
}
