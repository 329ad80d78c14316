/*
 * Runs a one-to-one chat screen: a pull-to-refresh message list rendered by MessageAdapter, plus
 * an input row with text, voice recording, three pages of face icons and image sending. onCreate
 * binds the views to listener objects built with this activity, fills the adapter from the
 * inherited getMessages(), and starts threads that load the partner's nickname and avatar. Sending
 * an image is a chain of activity results: the album (request 0) and the camera (request 1) both
 * open SendImageActivity with request 2, and that result's path goes to sendMessage. LoadMoreTask
 * prepends older messages while keeping the visible row in place. The adapter holds avatar bitmaps
 * that onDestroy recycles.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.BaseAdapter2;
import com.jaldato.bdv8.im.activity.AChatActivity;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.AvatarLoader;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.EmojiUtil;
import com.jaldato.bdv8.net.FaceResources;
import com.jaldato.bdv8.net.ImageCacheManager;
import com.jaldato.bdv8.net.ImageLoaderImpl;
import com.jaldato.bdv8.net.ThumbnailLoader;
import com.jaldato.bdv8.view.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天对话框
 */
public class ChatActivity extends AChatActivity {
	private UserManager chatManager;

	// 文本框
	EditText inputEdit;
	TextView titleView;

	private PullToRefreshListView messageList = null;
	// 消息列表适配器
	MessageAdapter adapter;

	// 按钮
	private Button faceButton;
	private Button sendButton;// 发送按钮
	Button voiceSwitchButton;// 切换按钮
	Button faceSwitchButton;
	private Button picButton;// 图片按钮
	private Button cameraButton;// 拍摄按钮
	private Button albumButton;// 相册按钮
	private Button moreSwitchButton;
	private Button extraSwitchButton;
	private ImageButton emojiButton;

	// 面板
	LinearLayout facePanel;
	LinearLayout morePanel;

	private final int typeText = 0x00;// 文本消息
	private final int typeImage = 0x01;// 图片消息
	private final int typeVoice = 0x02;// 语音消息

	// 表情部分
	private ViewPager facePager;
	int[] faceIds;
	String[] faceNames;

	private ImageView pageDot1;
	private ImageView pageDot2;
	private ImageView pageDot3;

	ArrayList<GridView> gridPages;
	private GridView gridPage1;
	private GridView gridPage2;
	private GridView gridPage3;

	// 录音按钮
	RecordButton voiceRecordButton;

	private final int pageSize = 10; // 每页加载的数量常量

	// 聊天对象头像地址
	String partnerAvatarUrl;
	/**
	 * Holds ChatUtil.getUserName(partnerId), not the current user's id; MessageAdapter's
	 * constructor loads its myAvatar bitmap from this value, so it must be set before the adapter
	 * is built.
	 */
	String myAvatarPath;

	/**
	 * File the camera writes to, read by request 1 in onActivityResult; it goes through the
	 * instance-state bundle so it survives the activity being recreated while the camera is in
	 * front.
	 */
	String cameraPath;// 相机路径

	/**
	 * Singleton from ImageCacheManager used here as the voice player; onDestroy stops it only if
	 * it is still playing.
	 */
	ImageCacheManager audioPlayer = null;

	User partnerUser;

	int[] emojiIds;
	String[] emojiNames;

	int[] animalIds;
	String[] animalNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before any view setup, so a recreated activity can still resolve a pending
		// camera result.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		setContentView(R.layout.activity_chat);

		chatManager = UserManager.getInstance(this);

		myAvatarPath = ChatUtil.getUserName(partnerId);
		// 初始化展示声音消息
		audioPlayer = ImageCacheManager.getInstance();

		// 按钮
		faceButton = (Button) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.top_title);
		voiceSwitchButton = (Button) findViewById(R.id.voice_button);
		faceSwitchButton = (Button) findViewById(R.id.face_button);

		picButton = (Button) findViewById(R.id.pic_button);
		cameraButton = (Button) findViewById(R.id.cameraButton);
		albumButton = (Button) findViewById(R.id.albumButton);
		moreSwitchButton = (Button) findViewById(R.id.more_button);
		extraSwitchButton = (Button) findViewById(R.id.header);
		emojiButton = (ImageButton) findViewById(R.id.emoji_button);

		// 面板
		facePanel = (LinearLayout) findViewById(R.id.llChatExpression);

		morePanel = (LinearLayout) findViewById(R.id.list_view_pager);
		facePager = (ViewPager) findViewById(R.id.list_card_pager);
		inputEdit = (EditText) findViewById(R.id.message_edit);

		pageDot1 = (ImageView) findViewById(R.id.list_status1);
		pageDot2 = (ImageView) findViewById(R.id.list_status2);
		pageDot3 = (ImageView) findViewById(R.id.list_status3);

		messageList = (PullToRefreshListView) findViewById(R.id.message_list);
		// The ListView inside the pull-to-refresh wrapper; the scroll listener, the adapter and
		// all selection calls work on this inner list.
		messageListView = (ListView) messageList.getRefreshableView();
		sendButton = (Button) findViewById(R.id.send_button);

		inputEdit.setOnClickListener(editClickListener);
		inputEdit.setOnFocusChangeListener(inputFocusListener);
		// listview的滚动监听
		messageListView.setOnScrollListener(scrollListener);
		// 切换语音的监听
		voiceSwitchButton.setOnClickListener(voiceSwitchListener);
		// 切换表情的监听
		faceSwitchButton.setOnClickListener(faceSwitchListener);

		moreSwitchButton.setOnClickListener(voiceClickListener);
		extraSwitchButton.setOnClickListener(inputClickListener);

		// 下拉加载更多消息
		messageList.a(new ChatRefreshListener(this));

		voiceRecordButton = (RecordButton) findViewById(R.id.voice_rec);
		// 语音录制的初始化
		String attachmentPath = ChatHistoryManager
				.getAttachmentPath(ChatUtil.getUserName(partnerId));
		voiceRecordButton.setSavePath(attachmentPath);
		voiceRecordButton.setOnFinishedRecordListener(new ChatRecordFinishListener(this));

		// 表情的初始化

		faceIds = FaceResources.faceIds;
		faceNames = FaceResources.faceNames;
		emojiIds = FaceResources.emojiIds;
		emojiNames = FaceResources.emojiNames;
		animalIds = FaceResources.animalIds;
		animalNames = FaceResources.animalNames;

		// 添加按键的事件监听器
		faceButton.setOnClickListener(faceButtonListener);

		picButton.setOnClickListener(picListener);

		cameraButton.setOnClickListener(cameraListener);

		albumButton.setOnClickListener(albumListener);

		sendButton.setOnClickListener(sendListener);

		emojiButton.setOnClickListener(emojiListener);

		// Must follow the messageListView assignment, because MessageAdapter copies
		// messageListView into its listView field when it is constructed.
		adapter = new MessageAdapter(this);

		messageListView.setAdapter(adapter);

		// showMessages also loads the visible thumbnails and scrolls to the newest message.
		adapter.showMessages(this.getMessages());

		partnerUser = AccountManager.getInstance(this.context).getUser(partnerId);

		new ChatLoadNicknameThread(this).start();

		// 表情

		LayoutInflater inflater = LayoutInflater.from(this);

		gridPages = new ArrayList<GridView>();
		gridPage1 = (GridView) inflater.inflate(R.layout.grid1, null);
		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		// Only the first page is filled here; pages 2 and 3 get their adapters in
		// PageChangeListener.onPageSelected when the user swipes to them.
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", faceIds[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems1,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });
		// 配置适配器
		gridPage1.setAdapter(simpleAdapter);

		gridPage1.setOnItemClickListener(new ChatSmileyItemClickListener(this));

		gridPages.add(gridPage1);

		gridPage2 = (GridView) inflater.inflate(R.layout.grid2, null);
		gridPages.add(gridPage2);
		gridPage3 = (GridView) inflater.inflate(R.layout.grid3, null);
		gridPages.add(gridPage3);

		System.out.println("GridView的长度 = " + gridPages.size());

		ChatPagerAdapter chatPagerAdapter = new ChatPagerAdapter(this);
		facePager.setAdapter(chatPagerAdapter);

		facePager.setOnPageChangeListener(new PageChangeListener());

		// 表情，也就是小表情结束
		new ChatLoadAvatarThread(this).start();

		// Re-assigns the list to the adapter and thumbnail loader without notifying the list or
		// scrolling.
		adapter.setMessages(getMessages());

		// The getInstance result is discarded; it runs before the static updateUnreadCount, which
		// sets this partner's unread count to zero once the chat is open.
		ContactManager2.getInstance(this.context);
		ContactManager2.updateUnreadCount(partnerId, 0);

	}

	/**
	 * Declared after onCreate but assigned inside it; field order has no effect on when it is set.
	 */
	ListView messageListView = null;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate under the same "cameraPath" key.
		outState.putString("cameraPath", cameraPath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the adapter's avatar bitmaps before the audio check; recycleBitmaps nulls each one
		// so a repeat call does nothing.
		adapter.recycleBitmaps();
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes any open face or more panel and only finishes the activity when
		// neither is shown; returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.facePanel.isShown() && !this.morePanel.isShown()) {
				this.finish();
			} else {
				this.facePanel.setVisibility(View.GONE);
				this.morePanel.setVisibility(View.GONE);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes form a chain: 0 is the album pick, 1 the camera capture, and both forward
		// the image to SendImageActivity as request 2; 2 brings back the path to send.
		super.onActivityResult(requestCode, resultCode, data);
		// 图片相册的监听
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 得到用户选择的图片
			String path = baodian.ibaodian.wx.util.ImagePathUtil.getPath(context, data, "");

			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);

		} else if (requestCode == 1 && resultCode == RESULT_OK) {

			// The camera result carries no path of its own, so the file comes from the saved
			// cameraPath.
			File file = new File(cameraPath);
			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent, 2);

		} else if (requestCode == 2 && resultCode == RESULT_OK) {

			try {
				// A null data intent or a failure inside sendMessage is caught and printed, and
				// nothing is sent.
				String filePath = data.getStringExtra("photo_path");
				sendMessage(filePath, "", 1, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Every focus change, gained or lost, posts message 10 to focusHandler after 300 ms;
		// ChatFocusHandler decides what that message does.
		focusHandler.sendEmptyMessageDelayed(10, 300L);
	}

	Handler uiHandler = new ChatUiHandler(this);

	// inputEdit输入框的焦点事件监听
	private View.OnFocusChangeListener inputFocusListener = new ChatInputFocusListener(
			this);

	/**
	 * Field initialisers run during construction, before onCreate, so every listener exists by the
	 * time onCreate registers it. Behaviour lives in the named class, not the field name:
	 * moreSwitchButton gets this ChatShowInputListener, and extraSwitchButton gets
	 * ChatShareCardListener.
	 */
	private android.view.View.OnClickListener voiceClickListener = new ChatShowInputListener(
			this);

	private android.view.View.OnClickListener inputClickListener = new ChatShareCardListener(
			this);

	private android.view.View.OnClickListener editClickListener = new ChatHidePanelsListener(
			this);

	private android.view.View.OnClickListener faceSwitchListener = new ChatResetPanelsListener(
			this);

	private android.view.View.OnClickListener voiceSwitchListener = new ChatShowKeyboardListener(
			this);

	private android.view.View.OnClickListener faceButtonListener = new ChatFinishListener(
			this);

	private View.OnClickListener sendListener = new ChatSendMessageListener(this);

	private android.view.View.OnClickListener cameraListener = new ChatShowPanelListener(
			this);

	private android.view.View.OnClickListener albumListener = new ChatSelectImageListener(
			this);

	private android.view.View.OnClickListener picListener = new ChatBackListener(
			this);

	private android.view.View.OnClickListener emojiListener = new ChatOpenHistoryListener(
			this);

	private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

	private Handler focusHandler = new ChatFocusHandler(this);

	public static void reset() {
	}

	/**
	 * Keeps the three page dots in step with the face pager and fills the adapters of pages 2 and
	 * 3 on selection.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int state) {
			System.out.println("页面滚动" + state);
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			System.out.println("换页了" + position);
		}

		@Override
		public final void onPageSelected(int position) {
			switch (position) {
			case 0:
				pageDot1.setImageDrawable(getResources().getDrawable(2130838372));
				pageDot2.setImageDrawable(getResources().getDrawable(2130838373));
				break;
			case 1: {
				pageDot2.setImageDrawable(getResources().getDrawable(2130838372));
				pageDot1.setImageDrawable(getResources().getDrawable(2130838373));
				pageDot3.setImageDrawable(getResources().getDrawable(2130838373));
				// Builds a fresh 24-item adapter from emojiIds on every selection of page 1, so
				// swiping back and forth replaces the adapter each time.
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 24; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", emojiIds[i]);
					listItems.add(listItem);
				}
				SimpleAdapter simpleAdapter = new SimpleAdapter(ChatActivity.this,
						listItems, R.layout.singleexpression,
						new String[] { "image" }, new int[] { R.id.image });
				gridPage2.setAdapter(simpleAdapter);
				// The listener is constructed with this PageChangeListener instance, not with the
				// activity.
				gridPage2.setOnItemClickListener(new ChatEmojiItemClickListener(this));
				break;
			}
			case 2: {
				pageDot3.setImageDrawable(getResources().getDrawable(2130838372));
				pageDot2.setImageDrawable(getResources().getDrawable(2130838373));
				pageDot1.setImageDrawable(getResources().getDrawable(2130838373));
				// Same as page 1, but from animalIds for the third grid.
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 24; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", animalIds[i]);
					listItems.add(listItem);
				}
				SimpleAdapter simpleAdapter = new SimpleAdapter(ChatActivity.this,
						listItems, R.layout.singleexpression,
						new String[] { "image" }, new int[] { R.id.image });
				gridPage3.setAdapter(simpleAdapter);
				gridPage3.setOnItemClickListener(new ChatAnimalItemClickListener(this));
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Renders each IMMessage by inflating the receive layout for message type 0 and the send
	 * layout for any other type, then sets avatar, time header, status icons and one of the text,
	 * voice or image areas. Thumbnails for image messages come from avatarCache, which every list
	 * setter keeps in sync with messages.
	 */
	final class MessageAdapter extends BaseAdapter2 {

		private LayoutInflater inflater;

		private Bitmap defaultAvatar;
		private Bitmap myAvatar;
		private Bitmap partnerAvatar;

		Context context;

		/**
		 * Passed with every imageLoader call as the memory cache for avatar downloads.
		 */
		private com.c.a.b.a.c memoryCache = new ImageLoaderImpl();

		private d_2 imageLoader = d_2.a();

		private c_2 displayOptions;

		List<IMMessage> messages;

		/**
		 * Copied from the activity at construction time; it is not re-read if messageListView
		 * changes later.
		 */
		private ListView listView = messageListView;

		public MessageAdapter(Context context) {
			super(context);
			this.context = context;

			inflater = LayoutInflater.from(context);

			// The decoded head icon is only a source for the round defaultAvatar and is recycled
			// at the end of the constructor.
			Bitmap source = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.head_icon);
			defaultAvatar = BitmapUtil.toRoundBitmap(source, source.getWidth());

			avatarCache = new ThumbnailLoader(context, this);

			imageLoader.a(e_2.a(context));

			// 异步加载设置
			displayOptions = new c_2.a().a().b().c()
					.a(false).d()
					.a(new com.c.a.b.c.d()).e();

			myAvatar = AvatarLoader.loadAvatar(myAvatarPath);
			partnerAvatar = AvatarLoader.loadAvatar(UserManager.getCurrentUser().UID);

			if (!source.isRecycled()) {
				source.recycle();
			}
		}

		/**
		 * Each bitmap is nulled after recycling, so a second call finds nothing left to free.
		 */
		public final void recycleBitmaps() {
			if (defaultAvatar != null && !defaultAvatar.isRecycled()) {
				defaultAvatar.recycle();
				defaultAvatar = null;
			}

			if (myAvatar != null && !myAvatar.isRecycled()) {
				myAvatar.recycle();
				myAvatar = null;
			}

			if (partnerAvatar != null && !partnerAvatar.isRecycled()) {
				partnerAvatar.recycle();
				partnerAvatar = null;
			}
		}

		/**
		 * Only swaps the data; the list does not refresh until a later notify.
		 */
		public final void setMessages(List<IMMessage> messages) {
			this.messages = messages;
			avatarCache.setMessages(messages);
		}

		/**
		 * With 15 messages the list is moved to row 14, the newest; an empty or null list leaves
		 * the selection alone.
		 */
		public final void showMessages(List<IMMessage> messages) {
			this.messages = messages;
			avatarCache.setMessages(messages);
			loadVisibleImages(listView);
			this.notifyDataSetChanged();
			if (messages != null && messages.size() > 0) {
				listView.setSelection(messages.size() - 1);
			}
		}

		/**
		 * position is the count of prepended messages, given to ThumbnailLoader; there is no
		 * scroll here because LoadMoreTask restores the position itself.
		 */
		public final void replaceMessages(List<IMMessage> messages, int position) {
			this.messages = messages;
			avatarCache.setMessages(messages, position);
			loadVisibleImages(listView);
			this.notifyDataSetChanged();
		}

		@Override
		public final int getCount() {
			// A null list shows zero rows; getItem and getView assume a non-null list.
			return messages == null ? 0 : messages.size();
		}

		@Override
		public final Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// convertView is always replaced by a newly inflated layout, so each call inflates and
			// looks up every child view again.
			IMMessage message = messages.get(position);
			IMMessage frontMessage = null;
			if (position > 0) {
				frontMessage = messages.get(position - 1);
			}

			if (message.getMsgType() == 0) {
				convertView = inflater.inflate(R.layout.chat_message_receive,
						null);
			} else {
				convertView = inflater.inflate(R.layout.chat_message_send, null);
			}

			ViewHolder holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.baodian_name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.text_message);
			holder.sendProgress = (ProgressBar) convertView
					.findViewById(R.id.send_progress);
			holder.failIcon = (ImageView) convertView
					.findViewById(R.id.message_send_fail);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.voice_chat);
			holder.voiceIcon = (ImageView) convertView
					.findViewById(R.id.play_voice);
			holder.voiceDuration = (TextView) convertView
					.findViewById(R.id.voice_time);
			holder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.image_chat);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.chat_img_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.timestamp);

			// 设置头像
			holder.avatar.setTag(message.getMsgType());
			holder.avatar.setOnClickListener(new ChatAvatarClickListener(this));

			if (message.getMsgType() == 0) {
				// 异步加载
				if (partnerAvatarUrl != null && !"".equals(partnerAvatarUrl)) {
					Log.i("111", "聊天对象的头像地址不为空 ");
					String avatarUrl = "http://avatar.example:1999" + partnerAvatarUrl;
					imageLoader.a(avatarUrl, holder.avatar, displayOptions,
							memoryCache);

				}

			} else if (message.getMsgType() == 1) {
				// 异步加载
				UserManager.getInstance(ChatActivity.this);
				String HeadImgUrl = UserManager.getCurrentUser().HeadImgURL;
				HeadImgUrl="http://avatar.example:1999"+HeadImgUrl;
				imageLoader.a(HeadImgUrl, holder.avatar, displayOptions,
						memoryCache);

			}

			// 时间显示的处理
			Date frontTime = frontMessage != null ? DateUtil.parseDate(
					frontMessage.getTime(), "yyyy-MM-dd HH:mm:ss SSS") : null;
			Date time = DateUtil.parseDate(message.getTime(),
					"yyyy-MM-dd HH:mm:ss SSS");

			if (frontMessage == null
					|| DateUtil.getMinutesBetween(frontTime, time) > 3) {
				Calendar calendar1 = Calendar.getInstance();
				String timeStr = message.getTime();
				Calendar calendar2 = DateUtil.parseCalendar(
						timeStr, "yyyy-MM-dd HH:mm:ss SSS");
				String showTime = "";
				// 同一天显示具体时间
				if (DateUtil.isToday(calendar2)) {
					// In the "yyyy-MM-dd HH:mm:ss SSS" format, index 10 is the space and index 16
					// ends the minutes, so substring(10, 16) yields " HH:mm".
					showTime = "今天"
							+ timeStr.substring(10, 16);
				}
				// 昨天显示
				else if (DateUtil.isYesterday(calendar2)) {
					showTime = "昨天"
							+ timeStr.substring(10, 16);
				}
				// 其他日期显示

				else {
					// Dates before yesterday show only month and day, with no time.
					showTime = DateUtil.format(
							calendar2, "M月d日");
				}
				// 显示时间
				holder.timeView.setText(showTime);

			} else {
				holder.timeView.setVisibility(View.GONE);
			}

			// 显示加载发送图片
			if (message.getStatus() == 3 || message.getStatus() == 4) {
				holder.sendProgress.setVisibility(View.VISIBLE);
			} else {
				holder.sendProgress.setVisibility(View.GONE);
			}

			// 显示发送失败图片
			if (message.getStatus() == 1 || message.getStatus() == 2) {
				holder.failIcon.setVisibility(View.VISIBLE);
			} else {
				holder.failIcon.setVisibility(View.GONE);
			}

			// 显示信息
			if (message.getContentType() == 2) {
				holder.imageLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.GONE);

				String content = message.getContent();
				// The duration label is the content up to and including the first two apostrophes:
				// "5''" followed by more text gives "5''". With no apostrophes indexOf returns -1,
				// so only the first character is kept.
				String durationStr = content.substring(0,
						content.indexOf("''") + 2);
				holder.voiceDuration.setText(durationStr);

				// Carries the play icon and row position to ChatVoicePlayClickListener through the
				// layout's tag.
				VoiceHolder voiceHolder = new VoiceHolder();
				voiceHolder.playIcon = holder.voiceIcon;
				voiceHolder.position = position;

				holder.voiceLayout.setTag(voiceHolder);

				holder.voiceLayout
						.setOnClickListener(new ChatVoicePlayClickListener(this));
			} else if (message.getContentType() == 1) {
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.GONE);

				// The file path is stored as the tag for ChatImageClickListener; the thumbnail is
				// only set when the path is non-empty, otherwise the layout's own image stays.
				holder.imageLayout.setTag(message.getFilePath());

				if (message.getFilePath() != null
						&& !message.getFilePath().equals("")) {
					Bitmap bitmap = avatarCache.getBitmap(position);
					holder.imageView.setImageBitmap(bitmap);

				}

				holder.imageLayout.setOnClickListener(new ChatImageClickListener(this));

			} else if (message.getContentType() == 0) {
				holder.imageLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
				//文本信息解析异常处理
				// 表情解析
				try {
					// Matches "f0" plus two digits or "f100" to "f107", so face codes f000 through
					// f107 are turned into images.
					String express = "f0[0-9]{2}|f10[0-7]";

					SpannableString spannableString = EmojiUtil
							.getExpressionString(ChatActivity.this, message
									.getContent(), express);
					holder.contentView.setText(spannableString);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("ChatActivity", String.valueOf(e.getMessage()));
				}
			}

			return convertView;

		}

		final class VoiceHolder {
			public ImageView playIcon;
			public int position;
		}

		private final class ViewHolder {
			public TextView nameView;
			public ImageView avatar;
			public TextView contentView;
			public ProgressBar sendProgress;
			public ImageView failIcon;
			public LinearLayout voiceLayout;
			public ImageView voiceIcon;
			public TextView voiceDuration;
			public RelativeLayout imageLayout;
			public ImageView imageView;
			public TextView timeView;
		}

		private ThumbnailLoader avatarCache;

		/**
		 * getLastVisiblePosition is -1 when no rows are laid out, so the guard skips loading
		 * before the list has children.
		 */
		public final void loadVisibleImages(AbsListView absListView) {
			int fv = absListView.getFirstVisiblePosition();
			int lv = absListView.getLastVisiblePosition();
			if (fv >= 0 && lv >= 0) {
				avatarCache.loadRange(fv, lv);
			}
		}
	}

	/**
	 * Remembers the first visible row and its pixel offset, calls the inherited loadMoreMessages,
	 * and uses the returned count of older messages to put the same row back in place.
	 */
	final class LoadMoreTask extends AsyncTask {

		private int topOffset = 0;
		private int firstPosition = 0;

		@Override
		protected final Object doInBackground(Object... params) {
			firstPosition = ((ListView) messageList.getRefreshableView())
					.getFirstVisiblePosition();
			View firstView = ((ListView) messageList.getRefreshableView()).getChildAt(0);
			// With no child view the offset falls back to 0, the top of the list.
			topOffset = (firstView == null) ? 0 : firstView.getTop();
			return loadMoreMessages();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Integer moreCount = (Integer) result;
			super.onPostExecute(moreCount);

			// A negative count leaves the list unchanged and does not end the refresh animation.
			if (moreCount >= 0) {
				adapter.replaceMessages(getMessages(), moreCount);

				// With firstPosition 0 and 10 older messages, row 11 is placed at the saved top
				// offset.
				messageList.onRefreshComplete();
				((ListView) messageList.getRefreshableView()).setSelectionFromTop(firstPosition
						+ moreCount + 1, topOffset);
			}
		}
	}

	@Override
	protected final void onMessagesCleared() {
	}

	/**
	 * Callback from AChatActivity; showing the list also scrolls to the newest message.
	 */
	@Override
	protected final void onMessagesLoaded(List<IMMessage> messages) {
		adapter.showMessages(messages);
	}

}
