/*
 * Runs a broadcast chat screen in which typed text, picked emoji, recorded voice and gallery or
 * camera images are sent by background threads and shown in a message list. onCreate finds the
 * views, attaches listener objects that each get this activity, binds MessageAdapter to the shared
 * messages list and posts a refresh message to BroadcastHandler 300 ms later. An image takes two
 * activity results: a pick or camera result opens SendImageActivity, and that activity's result
 * hands the photo path to sendToUsers as content type 1. Rows show content type 0 as text with
 * face codes, 1 as a thumbnail and 2 as a voice clip, and status codes choose between a progress
 * bar and a failure icon. SendStatusThread polls a transfer until it ends, stores the outcome as
 * the message status, saves the message and refreshes the list on the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import baodian.ibaodian.wx.util.PhotoUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.BaseAdapter2;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.AvatarLoader;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.EmojiUtil;
import com.jaldato.bdv8.net.FaceResources;
import com.jaldato.bdv8.net.ImageCacheManager;
import com.jaldato.bdv8.net.ThumbnailLoader;
import com.jaldato.bdv8.view.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view and message state that the listener, thread and runnable objects built with this
 * activity read and change.
 */
public class BroadcastActivity extends ActivitySupport {
	final String tag = BroadcastActivity.class.getSimpleName();
	// 选择图片
	private final int pickImageRequest = 0;
	// camera
	private final int cameraRequest = 1;
	// 发送图片
	private final int sendImageRequest = 2;
	/**
	 * The what value posted to handler 300 ms after onCreate.
	 */
	private final int refreshWhat = 10;
	/**
	 * Channel name passed to ChatHistoryManager to get the directory where recorded voice files
	 * are saved.
	 */
	private final String channelName = "broadcast";

	private UserManager userManager;
	/**
	 * Path of the photo the camera writes. It is stored in the saved instance state, so the camera
	 * branch of onActivityResult can still find it if the activity is recreated while the camera
	 * runs.
	 */
	String cameraPath;
	RecordButton recordButton;
	LinearLayout firstPanel, secondPanel;
	EditText inputText;
	private PullToRefreshListView refreshList = null;
	ListView listView = null;
	private Button backButton, hideButton, panelButton, attachButton,
			sendTextButton;
	private ImageButton chatHistoryButton;
	private TextView titleView;
	Button keyboardButton, textInputButton;
	private ViewPager emojiPager;
	private ImageView dot0, dot1, dot2;
	private GridView gridPage0, gridPage1, gridPage2;
	/**
	 * Face ids and names for each emoji page. Each ids array is read at indexes 0 to 23, so it
	 * needs at least 24 entries.
	 */
	int[] faceIdsPage0;
	int[] faceIdsPage1;
	int[] faceIdsPage2;
	String[] faceNamesPage0;
	String[] faceNamesPage1;
	String[] faceNamesPage2;

	/**
	 * One list instance is handed to MessageAdapter through both updateMessages and setMessages,
	 * so the adapter reads this same list.
	 */
	List<IMMessage> messages = new ArrayList<IMMessage>();
	MessageAdapter adapter;
	/**
	 * Pages of the emoji pager in order 0, 1, 2. Page 0 gets its adapter in onCreate, and pages 1
	 * and 2 get theirs in PageChangeListener.onPageSelected.
	 */
	ArrayList<GridView> gridPages;
	/**
	 * Each listener receives this activity so it can reach the views and the send methods.
	 */
	private View.OnFocusChangeListener focusChangeListener = new HideViewsFocusListener(
			this);
	private View.OnClickListener editClickListener = new BroadcastHideButtonsListener(
			this);
	private View.OnClickListener textInputListener = new ShowTextInputListener(
			this);
	private View.OnClickListener keyboardListener = new ShowKeyboardListener(
			this);
	private View.OnClickListener finishListener = new FinishActivityListener(
			this);
	private View.OnClickListener sendTextListener = new SendTextClickListener(
			this);
	private View.OnClickListener panelListener = new ShowPanelListener(this);
	private View.OnClickListener attachListener = new ShowAttachDialogListener(
			this);
	private View.OnClickListener hideInputListener = new HideInputPanelListener(
			this);
	private View.OnClickListener chatHistoryListener = new OpenChatHistoryListener(
			this);
	private AbsListView.OnScrollListener scrollListener = new BroadcastScrollListener(
			this);
	boolean loaded = false;
	private Handler handler = new BroadcastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera photo path saved by onSaveInstanceState, so a pending camera result
		// can be handled after recreation.
		if (savedInstanceState != null) {
			this.cameraPath = savedInstanceState.getString("cameraPath");
		}
		setContentView(R.layout.activity_broadcast);

		this.userManager = UserManager.getInstance(this);
		backButton = (Button) this.findViewById(R.id.btn_back);
		titleView = (TextView) this.findViewById(R.id.text_title);
		keyboardButton = (Button) this.findViewById(R.id.btn_keyboard);
		textInputButton = (Button) this.findViewById(R.id.btn_text_input);
		hideButton = (Button) this.findViewById(R.id.btn_hide);
		panelButton = (Button) this.findViewById(R.id.btn_panel);
		attachButton = (Button) this.findViewById(R.id.btn_attach);
		chatHistoryButton = (ImageButton) this.findViewById(R.id.btn_chat_his);
		firstPanel = (LinearLayout) this.findViewById(R.id.panel_first);
		secondPanel = (LinearLayout) this.findViewById(R.id.panel_second);
		emojiPager = (ViewPager) this.findViewById(R.id.emoji_pager);
		inputText = (EditText) this.findViewById(R.id.editText);
		this.dot0 = (ImageView) this.findViewById(R.id.page0_select);
		this.dot1 = (ImageView) this.findViewById(R.id.page1_select);
		this.dot2 = (ImageView) this.findViewById(R.id.page2_select);
		this.refreshList = (PullToRefreshListView) this
				.findViewById(R.id.message_list);
		// listView must be assigned here before MessageAdapter is built, because the adapter
		// copies this field when it is constructed.
		this.listView = this.refreshList.j();
		sendTextButton = (Button) this.findViewById(R.id.btn_text_send);
		chatHistoryButton.setVisibility(View.GONE);
		inputText.setOnClickListener(editClickListener);
		inputText.setOnFocusChangeListener(focusChangeListener);
		this.listView.setOnScrollListener(scrollListener);
		keyboardButton.setOnClickListener(keyboardListener);
		textInputButton.setOnClickListener(textInputListener);
		refreshList.a(new RefreshTimeListener(this));

		recordButton = (RecordButton) this.findViewById(R.id.cv_record);
		// Voices recorded by recordButton are saved under the broadcast channel's attachment path.
		String voicePath = ChatHistoryManager.getAttachmentPath(this.channelName);
		recordButton.setSavePath(voicePath);
		recordButton.setOnFinishedRecordListener(new RecordFinishedListener(this));
		
		this.faceIdsPage0 = FaceResources.faceIds0;
		this.faceNamesPage0 = FaceResources.faceNames0;
		this.faceIdsPage1 = FaceResources.faceIds1;
		this.faceNamesPage1 = FaceResources.faceNames1;
		this.faceIdsPage2 = FaceResources.faceIds2;
		this.faceNamesPage2 = FaceResources.faceNames2;

		backButton.setOnClickListener(finishListener);
		hideButton.setOnClickListener(hideInputListener);
		panelButton.setOnClickListener(panelListener);
		attachButton.setOnClickListener(attachListener);
		sendTextButton.setOnClickListener(sendTextListener);
		chatHistoryButton.setOnClickListener(chatHistoryListener);
		// userManager and listView are set above because the adapter constructor reads both of
		// them.
		this.adapter = new MessageAdapter(this);
		this.listView.setAdapter(this.adapter);
		// The list is still empty here, so this only notifies the adapter and skips the scroll to
		// the last row.
		this.adapter.updateMessages(this.messages);
		this.titleView.setText("广播");

		LayoutInflater inflater = LayoutInflater.from(this);
		this.gridPages = new ArrayList<GridView>();
		this.gridPage0 = (GridView) inflater.inflate(R.layout.griditem, null);

		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		// Page 0 shows the first 24 face ids. Each is put under the key "image", which
		// SimpleAdapter binds to the item_emoji view.
		for (int i = 0; i < 24; i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("image", faceIdsPage0[i]);
			list.add(map);
		}
		SimpleAdapter gridAdapter = new SimpleAdapter(this, list,
				R.layout.item_emoji, new String[] { "image" },
				new int[] { R.id.item_emoji });
		this.gridPage0.setAdapter(gridAdapter);
		this.gridPage0.setOnItemClickListener(new EmojiItemClickListener2(this));
		this.gridPages.add(this.gridPage0);

		this.gridPage1 = (GridView) inflater.inflate(R.layout.griditem1, null);
		this.gridPages.add(this.gridPage1);
		this.gridPage2 = (GridView) inflater.inflate(R.layout.griditem2, null);
		this.gridPages.add(this.gridPage2);
		// Prints 3, one entry for each emoji page added above.
		System.out.println("GridView的长度 = " + this.gridPages.size());
		BroadcastPagerAdapter pagerAdapter = new BroadcastPagerAdapter(this);
		this.emojiPager.setAdapter(pagerAdapter);
		this.emojiPager.setOnPageChangeListener(new PageChangeListener());
		// Sets the same list again without notifying or scrolling.
		this.adapter.setMessages(this.messages);
		// The first refresh comes through the handler 300 ms later rather than running inside
		// onCreate.
		this.handler.sendEmptyMessageDelayed(this.refreshWhat, 300);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera path across activity recreation; onCreate reads it back under the same
		// key.
		outState.putString("cameraPath", this.cameraPath);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open input panel; only when both panels are hidden does it finish
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (firstPanel.isShown() || secondPanel.isShown()) {
				firstPanel.setVisibility(View.GONE);
				secondPanel.setVisibility(View.GONE);
			} else {
				this.finish();
			}
			// Returning true consumes the back key in both cases, so the default handling does not
			// also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery pick: the chosen image's path is resolved with PhotoUtil and passed to
		// SendImageActivity as "path".
		if (requestCode == pickImageRequest && resultCode == RESULT_OK) {
			String root = "";
			String picturePath = PhotoUtil.getPath(this.context, data, root);
			Intent sendImageIntent = new Intent(this, SendImageActivity.class);
			sendImageIntent.putExtra("path", picturePath);
			this.startActivityForResult(sendImageIntent, sendImageRequest);
		} else if (requestCode == cameraRequest && resultCode == RESULT_OK) {
			// Camera shot: the file at cameraPath is passed to SendImageActivity the same way as a
			// picked image.
			File file = new File(this.cameraPath);
			Intent sendImageIntent = new Intent(this, SendImageActivity.class);
			sendImageIntent.putExtra("path", file.getAbsolutePath());
			this.startActivityForResult(sendImageIntent, sendImageRequest);
		} else if (requestCode == sendImageRequest && resultCode == RESULT_OK) {
			try {
				String filePath = data.getStringExtra("photo_path");
				// Content type 1 marks an image, and its duration is passed as 0.
				sendToUsers(filePath, "", 1, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static so that listener classes holding the activity can call it; the text is sent on a new
	 * thread.
	 */
	static void sendText(BroadcastActivity activity, String text) {
		new SendTextThread(activity, text).start();
	}

	// content type 2 is shown as a voice message
	static void sendVoice(BroadcastActivity activity, String filePath,
			String content, int duration) {
		// Voice files go out through the same path as images, with type 2 and the recorded
		// duration.
		activity.sendToUsers(filePath, content, 2, duration);
	}

	/**
	 * Starts SendToUsersThread, so the send runs on a new thread rather than on the caller's
	 * thread.
	 */
	private void sendToUsers(String filePath, String content, int contentType,
			int duration) {
		new SendToUsersThread(this, filePath, content, contentType, duration)
				.start();
	}

	/**
	 * Replaces the displayed list, loads thumbnails for the visible rows and scrolls to the newest
	 * message.
	 */
	protected final void showMessages(List<IMMessage> messages) {
		this.adapter.updateMessages(messages);
	}
	
	/**
	 * Starts SendBroadcastThread for one file and user JID on a new thread.
	 */
	protected final void sendBroadcast(String filePath, String userJid) {
		new SendBroadcastThread(this, filePath, userJid).start();
	}

	/**
	 * Starts SendFileThread with the file, content type, duration and text for one user JID.
	 */
	protected final void sendFile(String filePath, String content,
			int contentType, int duration, String userJid) {
		new SendFileThread(this, userJid, contentType, filePath, duration,
				content).start();
	}
	
	/**
	 * Runs ImageSendRunnable on a new thread for one user, passing the message and its properties.
	 */
	public final void sendImage(String imagePath, IMMessage im, org.jivesoftware.smack.d.g messageProperties, String userJid) {
    	new Thread(new ImageSendRunnable(this, userJid, imagePath, im, messageProperties)).start();
    }
	
	/**
	 * Runs FileUploadRunnable on a new thread; the arguments are the same as for sendImage.
	 */
	public final void uploadFile(String imagePath, IMMessage im, org.jivesoftware.smack.d.g messageProperties, String userJid) {
    	new Thread(new FileUploadRunnable(this, imagePath, userJid, im, messageProperties)).start();
    }

	/**
	 * Builds a chat row for each IMMessage. It takes the activity's listView at construction to
	 * load visible thumbnails and scroll, and it shares the message list with a ThumbnailLoader.
	 */
	final class MessageAdapter extends BaseAdapter2 {
		Context context;
		List<IMMessage> messages;
		private LayoutInflater inflater;
		private Bitmap placeholder;
		private ImageCacheManager imageCache = ImageCacheManager.getInstance();
		private ThumbnailLoader thumbnailLoader;
		private Bitmap selfAvatar;
		/**
		 * Copied once when the adapter is built; a later change to the activity's listView field
		 * does not reach this copy.
		 */
		private ListView listView = BroadcastActivity.this.listView;

		public MessageAdapter(Context context) {
			super(context);
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			Bitmap holder = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_useravatar);
			// The rounded default avatar, shown on rows that have no own-user bitmap.
			this.placeholder = BitmapUtil.toRoundBitmap(holder, holder.getWidth());
			this.thumbnailLoader = new ThumbnailLoader(context, this);
			// Loaded once for the current user and used on every row whose message type is not 0.
			this.selfAvatar = AvatarLoader.loadAvatar(BroadcastActivity.this.userManager.getCurrentUser().UID);
		}

		/**
		 * Points the adapter and thumbnail loader at the list without loading thumbnails,
		 * notifying or scrolling.
		 */
		public final void setMessages(List<IMMessage> messages) {
			this.messages = messages;
			this.thumbnailLoader.setMessages(messages);
		}

		/**
		 * The loader gets the new list before the load, so visible positions are looked up in the
		 * new messages.
		 */
		public final void updateMessages(List<IMMessage> messages) {
			this.messages = messages;
			this.thumbnailLoader.setMessages(messages);
			this.loadVisibleThumbnails(this.listView);
			this.notifyDataSetChanged();
			// An empty or null list skips the scroll; otherwise the last row, for example position
			// 4 of 5 messages, is selected.
			if (messages != null && messages.size() > 0)
				this.listView.setSelection(messages.size() - 1);
		}

		@Override
		public Object getItem(int position) {
			return this.messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// A null list is shown as an empty list instead of throwing.
			return this.messages == null ? 0 : this.messages.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its views are looked up on every call; convertView is not
			// used.
			IMMessage im = this.messages.get(position);
			View view;
			// Type 0 uses the left-hand layout and the placeholder avatar; any other type uses the
			// right-hand layout and the user's own avatar.
			if (im.getMsgType() == 0) {
				view = this.inflater.inflate(R.layout.listitem_im_left, null);
			} else {
				view = this.inflater.inflate(R.layout.listitem_im_right, null);
			}

			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.user_name);
			holder.avatar = (ImageView) view.findViewById(R.id.user_avatar);
			holder.text = (TextView) view.findViewById(R.id.im_text);
			holder.progress = (ProgressBar) view
					.findViewById(R.id.listitem_im_progress);
			holder.failIcon = (ImageView) view
					.findViewById(R.id.listitem_im_failicon);
			holder.voiceLayout = (LinearLayout) view
					.findViewById(R.id.im_voice_layout);
			holder.voiceIcon = (ImageView) view
					.findViewById(R.id.im_voice_icon);
			holder.voiceDuration = (TextView) view.findViewById(R.id.im_voice_length);
			holder.imageLayout = (RelativeLayout) view.findViewById(R.id.im_image_layout);
			holder.imageView = (ImageView) view.findViewById(R.id.im_image_view);

			holder.time = (TextView) view.findViewById(R.id.im_time);
			// The message type is stored on the avatar so EditSelfClickListener can tell which
			// side was tapped.
			holder.avatar.setTag(Integer.valueOf(im.getMsgType()));
			holder.avatar.setOnClickListener(new EditSelfClickListener(this));

			Bitmap selfBitmap = null;
			if (im.getMsgType() != 0)
				selfBitmap = this.selfAvatar;
			if (selfBitmap != null) {
				holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(selfBitmap,
						selfBitmap.getWidth()));
			} else {
				holder.avatar.setImageBitmap(this.placeholder);
			}
			Calendar nowDate = Calendar.getInstance();
			String time = im.getTime();
			String dateTime;
			// The time string must match "yyyy-MM-dd HH:mm:ss SSS" for the substrings below.
			Calendar msgDate = DateUtil.toCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
			if (DateUtil.isToday(msgDate)) {
				// Index 10 is the space after the date, so substring(10, 16) gives " HH:mm"; "…
				// 14:05:33 120" becomes "今天 14:05".
				dateTime = "今天" + time.substring(10, 16);
			} else if (DateUtil.isYesterday(msgDate)) {
				dateTime = "昨天" + time.substring(10, 16);
			} else {
				// Older messages show only the month and day, with no time.
				dateTime = DateUtil.format(msgDate,
						"M月d日");
			}

			holder.time.setText(dateTime);
			// Content type 2 shows the voice layout and hides the image and text views.
			if (im.getContentType() == 2) {
				holder.imageLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.text.setVisibility(View.GONE);
				String content = im.getContent();
				// Keeps the text up to and including the first pair of single quotes, for example
				// "7''" from "7''abc". Without such a pair, indexOf gives -1 and only the first
				// character is kept.
				String len = content
						.substring(0, content.indexOf("''") + 2);
				holder.voiceDuration.setText(len);
				VoiceTag tag = new VoiceTag();
				tag.icon = holder.voiceIcon;
				tag.position = position;
				// The tag gives VoicePlayClickListener the icon to change and the row position of
				// the clip.
				holder.voiceLayout.setTag(tag);
				holder.voiceLayout
						.setOnClickListener(new VoicePlayClickListener(this));
			} else if (im.getContentType() == 1) {
				// Content type 1: the file path is stored as the layout's tag for
				// ImageItemClickListener.
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.text.setVisibility(View.GONE);
				holder.imageLayout.setTag(im.getFilePath());
				// A thumbnail is fetched only when the path is non-empty; otherwise the image view
				// keeps the layout's default.
				if (im.getFilePath() != null && !im.getFilePath().equals(""))
				{
					Bitmap thumbnail = this.thumbnailLoader.getThumbnail(position);
					holder.imageView.setImageBitmap(thumbnail);
				}
				holder.imageLayout
						.setOnClickListener(new ImageItemClickListener(this));
			} else if (im.getContentType() == 0) {
				holder.imageLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.text.setVisibility(View.VISIBLE);
				try {
					// The pattern matches face codes f000 to f099 and f100 to f107, so "f012" is
					// matched while "f108" is left as text.
					SpannableString text = EmojiUtil.getExpressionString(BroadcastActivity.this, im
							.getContent(), "f0[0-9]{2}|f10[0-7]");
					holder.text.setText(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Status 3 or 4 shows the progress bar.
			if (im.getStatus() == 3 || im.getStatus() == 4) {
				holder.progress.setVisibility(View.VISIBLE);
			} else {
				holder.progress.setVisibility(View.GONE);
			}
			// Status 1 or 2 shows the failure icon; SendStatusThread sets 1 for a transfer error
			// and 2 for a refusal.
			if (im.getStatus() == 1 || im.getStatus() == 2) {
				holder.failIcon.setVisibility(View.VISIBLE);
			} else {
				holder.failIcon.setVisibility(View.GONE);
			}
			return view;
		}

		private final class ViewHolder {
			public TextView name;
			public ImageView avatar;
			public TextView text;
			public ProgressBar progress;
			public ImageView failIcon;
			public TextView time;
			public LinearLayout voiceLayout;
			public ImageView voiceIcon;
			public TextView voiceDuration;
			public RelativeLayout imageLayout;
			public ImageView imageView;
		}

		/**
		 * Click tag for a voice row: the icon view and the row position.
		 */
		final class VoiceTag {
			public ImageView icon;
			public int position;
		}

		public void release() {
		}

		/**
		 * Skips loading when either position is negative, as can happen before any row is laid
		 * out; otherwise it loads thumbnails from the first to the last visible row.
		 */
		public final void loadVisibleThumbnails(AbsListView view) {
			int firstPosition = view.getFirstVisiblePosition();
			int lastPosition = view.getLastVisiblePosition();
			if (firstPosition >= 0 && lastPosition >= 0) {
				this.thumbnailLoader.loadRange(firstPosition, lastPosition);
			}
		}
	}

	/**
	 * Updates the page dots and builds the grid adapter for emoji pages 1 and 2 when each is
	 * selected.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int arg0) {
			System.out.println("页面滚动" + arg0);
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {
			System.out.println("换页了" + arg0);
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onPageSelected(int arg0) {
			// Page 0's grid is built in onCreate, so this case only changes the dots.
			switch (arg0) {
			case 0:
				dot0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_selected));
				dot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unselected));
				break;
			case 1:
				dot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_selected));
				dot0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unselected));
				dot2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unselected));
				// The adapter and click listener for this page are rebuilt each time the page is
				// selected, from the first 24 ids of faceIdsPage1.
				List<Map<String, Integer>> listPage1 = new ArrayList<Map<String, Integer>>();
				for (int i = 0; i < 24; i++) {
					Map<String, Integer> map = new HashMap<String, Integer>();
					map.put("image", faceIdsPage1[i]);
					listPage1.add(map);
				}
				SimpleAdapter simpleAdapter1 = new SimpleAdapter(
						BroadcastActivity.this, listPage1, R.layout.item_emoji, new String[] {
								"image",}, new int[] { R.id.item_emoji,});
				gridPage1.setAdapter(simpleAdapter1);
				gridPage1
						.setOnItemClickListener(new EmojiItemClickListener(this));
				break;
			case 2:
				dot2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_selected));
				dot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unselected));
				dot0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unselected));
				// Same as page 1, but from faceIdsPage2 and with StickerItemClickListener.
				List<Map<String, Integer>> listPage2 = new ArrayList<Map<String, Integer>>();
				for (int i = 0; i < 24; i++) {
					Map<String, Integer> map = new HashMap<String, Integer>();
					map.put("image", faceIdsPage2[i]);
					listPage2.add(map);
				}
				SimpleAdapter simpleAdapter2 = new SimpleAdapter(
						BroadcastActivity.this, listPage2, R.layout.item_emoji, new String[] {
								"image",}, new int[] { R.id.item_emoji, });
				gridPage2.setAdapter(simpleAdapter2);
				gridPage2
						.setOnItemClickListener(new StickerItemClickListener(this));
				break;
			}

		}

	}

	/**
	 * Waits on a transfer in the background, then records its result as the message status and
	 * refreshes the list.
	 */
	final class SendStatusThread extends Thread {
		private org.jivesoftware.a.d.b transfer;
		private IMMessage message;

		public SendStatusThread(org.jivesoftware.a.d.b transfer, IMMessage message) {
			this.transfer = transfer;
			this.message = message;
		}

		@Override
		public final void run() {
			System.out.println(this.transfer.d());
			System.out.println(this.transfer.b());
			Message msg = new Message();
			msg.what = 3;
			// Polls once per second until transfer.c() returns true. An interrupt is printed and
			// the loop keeps waiting.
			while (!this.transfer.c()) {
				System.out.println(this.transfer.d());
				System.out.println(this.transfer.b());
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// An error result maps to status 1 and logs the error message, a refusal maps to
			// status 2, and any other result maps to status 0.
			if (this.transfer.d().equals(org.jivesoftware.a.d.b.b_2.error)) {
				this.message.setStatus(1);
				Log.d("AChatActivity", this.transfer.e().getMessage());
			} else if (this.transfer.d().equals(org.jivesoftware.a.d.b.b_2.refused)) {
				this.message.setStatus(2);
			} else {
				this.message.setStatus(0);
			}
			ChatHistoryManager.getInstance(BroadcastActivity.this.context);
			// The message is saved with its final status before the list is refreshed.
			ChatHistoryManager.saveMessage(this.message);
			// The list views may only be changed on the UI thread, so the refresh is posted there.
			BroadcastActivity.this.runOnUiThread(new BroadcastRefreshRunnable(this));
		}
	}
}
