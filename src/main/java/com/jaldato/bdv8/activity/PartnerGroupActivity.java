/*
 * Shows the partner-circle home screen: a list whose first five rows are fixed entries (notices,
 * insurance news, videos, customer note, car services), followed by one row per chat history
 * entry. onCreate wires the views and registers ActionReceiver for roster, notice and logout
 * broadcasts. It also starts independent background work: LoadChatsTask fills chat history and
 * head-image paths, LoadFriendCountTask reads the roster for the header count, and news and
 * request results go to the callback objects declared near the end. All results meet in shared
 * activity fields (notices, insuranceNews, videos, customerNote, chatHistory, friends), which
 * ChatListAdapter reads on every getView, so whoever changes them must call notifyDataSetChanged
 * or setChatList afterwards. onDestroy unregisters the receiver and recycles the adapter's header
 * bitmap.
 */
package com.jaldato.bdv8.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.adapter.BaseAdapter2;
import com.jaldato.bdv8.data.DataManager;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.manager.InsuranceNewsManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.util.ChatListPreloader;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.EmojiUtil;
import com.jaldato.bdv8.net.GroupSuggestTask;
import com.jaldato.bdv8.net.ImageLoaderImpl;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.ServerClient;
import com.jaldato.bdv8.net.TaskExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *  伙伴圈主页
 */
public class PartnerGroupActivity extends ActivitySupport {

	ListView listView;
	
	private TextView titleText;
	
	private TextView countText;
	
	ChatListAdapter adapter;
	
	private Button leftButton;
	
	private Button rightButton;
	
	private LinearLayout headerLayout;
	
	ImageView headImage;
	
	private ImageDialog loadingDialog;

	/**
	 * Notice list from ContactManager2, reassigned as a whole on each refresh; row 0 reads it
	 * directly, so it must never be null.
	 */
	private List<Notice> notices = new ArrayList<Notice>();

	/**
	 * Backs row 1; it stays null until assigned, which getView tolerates by showing a loading
	 * title.
	 */
	List<InsuranceNews> insuranceNews;

	UserSelfInfo selfInfo;

	/**
	 * Written by LoadChatsTask on a worker thread and null until the first load finishes; the
	 * presence-change branch returns early while it is null.
	 */
	private List<ChartHisBean> chatHistory = null;

	private LoginConfig loginConfig = null;

	private ContactManager2 noticeManager;

	private ActionReceiver receiver = null;
	
	final private int noticeRow = 1;
	
	final private int insuranceRow = 1;
	
	final private int videoRow = 2;
	
	final private int messageRow = 3;
	
	com.c.a.b.c_2 imageOptions;
	
	d_2 imageLoader;

	com.c.a.b.a.c imageListener;
	
	private String pendingText = "";
	
	private String pendingTitle = "";
	
	/**
	 * Backs row 3; when set, it holds the content and time joined by "##".
	 */
	String customerNote;

	/**
	 * Backs row 2; the newest entry is taken from the end of the list.
	 */
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	
	boolean dataLoaded = false;
	
	/**
	 * Users of the first roster group, set by LoadFriendCountTask; the header count is left unset
	 * while this is null.
	 */
	List<User> friends;
	
	/**
	 * Runs after all field initializers, so the handler, listeners and callbacks declared further
	 * down already exist before onCreate.
	 */
	public PartnerGroupActivity() {
		imageListener = new ImageLoaderImpl();
		imageLoader = d_2.a();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chatsession_new);

		imageOptions = new c_2.a()
			.a().b().c()
			.a(true)
			.d().a(new com.c.a.b.c.d())
			.e();
		dataLoaded = false;
		
		// UserManager.init precedes every getSelfInfo read in this class; the selfInfo captured
		// here is what LoadFriendCountTask later checks for authentication.
		UserManager.init(this);
		selfInfo = UserManager.getSelfInfo();

		loginConfig = LoginPrefs.getInstance(context).getConfig();

		headerLayout = (LinearLayout)findViewById(R.id.headerLayout);
		headImage = (ImageView)findViewById(R.id.headimage);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		listView = (ListView) findViewById(R.id.dialogueListView);
		countText = (TextView) findViewById(R.id.countText);
		titleText = (TextView) findViewById(R.id.titleText);

		headerLayout.setOnClickListener(headerClickListener);
		leftButton.setOnClickListener(leftClickListener);
		rightButton.setOnClickListener(rightClickListener);
		
		receiver = new ActionReceiver();
		noticeManager = ContactManager2.getInstance(context);
		// Notices are loaded before the adapter is attached, because row 0 reads them on the first
		// layout pass.
		notices = noticeManager.getNotices();
		adapter = new ChatListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		
		loadingDialog = new ImageDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		// One receiver handles all eight actions, and ActionReceiver compares the action string to
		// pick a branch.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("roster.subscribe");
		intentFilter.addAction("action_sys_msg");
		intentFilter.addAction("action_force_user_logout");
		intentFilter.addAction("roster.presence.changed");
		intentFilter.addAction("roster.newmessage");
		intentFilter.addAction("roster.send_newmessage");
		intentFilter.addAction("roster.clearmessage");
		intentFilter.addAction("action_headimg_refresh");
		registerReceiver(receiver, intentFilter);
		
		// Starts the profile request and announces need_update_selfinfo; it marks dataLoaded true
		// at once, before the request returns.
		this.refreshSelfInfo();
		
		InsuranceNewsManager newsManager = InsuranceNewsManager.getInstance(context);
		// The listener is set before loadNews so the result of the load has somewhere to go.
		newsManager.setListener(rosterListener);
		newsManager.loadNews(1, 1);

		// The three background jobs run independently and none waits on another, so their UI
		// updates may land in any order.
		TaskExecutor.execute(new LoadChatsTask());
		
		TaskExecutor.executeWithParams(new RequestTask(this, loadCallback), 25, 1, 10000, 0);
		
		TaskExecutor.execute(new LoadFriendCountTask());
   }
	
    /**
     * Reads the roster off the UI thread in doInBackground, then fills the header count, title and
     * own avatar in onPostExecute on the UI thread; the Integer result is always 0 and unused.
     */
    private final class LoadFriendCountTask extends AsyncTask<Object, Integer, Integer> {
    	
    	public LoadFriendCountTask() { }

		@Override
		protected Integer doInBackground(Object... params) {
			return loadFriendList();
		}
		
    	@Override
        protected void onPostExecute(Integer arg) {
    		super.onPostExecute(arg);

    		try {
    			String fmt = getResources().getString(R.string.text_contact_count_fmt);
    			// If the roster read failed and friends is still null, nothing in the header
    			// changes.
    			if (friends != null) {
    				// Both counts start from friends.size() + 1. An authenticated user gets that
    				// value in both slots and the partner-group title; others get friends.size()
    				// as the second value and the contact title. With 4 friends, authenticated
    				// shows 5 and 5, otherwise 5 and 4.
    				if (selfInfo.isAuthenticated == 1) {
    					String text_2 = String.format(fmt, Integer.valueOf(friends.size() + 1), Integer.valueOf(friends.size() + 1));
    					countText.setText(text_2);
    					titleText.setText(getResources().getString(R.string.text_partnerGroup_title));
    				}
    				else {
    					String text_2 = String.format(fmt, Integer.valueOf(friends.size() + 1), Integer.valueOf(friends.size()));
    					countText.setText(text_2);
    					titleText.setText(getResources().getString(R.string.text_contact_title_right));
    				}
    				
    				// Avatar loading has its own try block so a failure here cannot undo the text
    				// already set; it runs only when HeadImgURL is non-null and non-empty, and the
    				// path is appended to the fixed image host.
    				try {
    					UserManager.init(context);
    					if (UserManager.getSelfInfo().HeadImgURL != null) {
    						UserManager.init(context);
    						if (!UserManager.getSelfInfo().HeadImgURL.equals("")) {
    							UserManager.init(context);
								String imageUri = "http://img.host.example:1999" + UserManager.getSelfInfo().HeadImgURL;
								
								imageLoader.a(e_2.a(context));
								imageLoader.a(imageUri, headImage, imageOptions, imageListener);
    						}
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}

    		} catch (Resources.NotFoundException e) { e.printStackTrace(); }
    	}
    	
		/**
		 * Initialises the roster cache on the shared connection and keeps only the users of the
		 * first group; any exception is printed and friends keeps its previous value.
		 */
		private Integer loadFriendList() {
	        try {
	            org.jivesoftware.smack.ah connection = ConnectionManager.getInstance(context).getConnection();
	            FriendRoster.initCache(connection, context);
	            List<FriendRoster.FriendGroup> friendGroups = FriendRoster.getFriendGroups(connection.n());
	            if (friendGroups != null) {
	            	FriendRoster.FriendGroup friendGroup = friendGroups.get(0);
	    			friends = friendGroup.getUsers();
	            }
	            
	            // Reached only when the roster calls did not throw, so a failed read never
	            // schedules message 3.
	            handler.sendEmptyMessageDelayed(3, 5000);
	        } 
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        return 0;
	    }
    }
    
    /**
	 * 加载聊天对话
	 */
    private final class LoadChatsTask extends AsyncTask<Object, Integer, Integer> {
    	
    	public LoadChatsTask() {
    	}
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// chatHistory is replaced here on the worker thread, before the adapter receives it in
			// onPostExecute.
			chatHistory = ChatHistoryManager.getInstance(context).getChatHistory();
		
			for (ChartHisBean item : chatHistory) {
				
				String userid = ChatUtil.parseName(item.getFrom());
				
				// One request per history entry, made one after another, so load time grows with
				// the number of chats.
				ServerClient client = new ServerClient(context);
	    		String request = ApiRequest.create(Integer.valueOf(1), userid);
	    		String result = client.request(request);
	    		// A null, empty or "_TIMEOUT" reply leaves that entry's headImgUrl untouched and
	    		// moves on to the next peer.
	    		if (result == null || result.equals("") || result.equals("_TIMEOUT")) {
	    			continue;
	    		}
	    		
	    		new ResponseParser();
	    		UserSelfInfo userInfo = ResponseParser.parseUserInfo(result);
	    		// Only a profile with a non-empty UID supplies the head image path.
	    		if (userInfo != null && !userInfo.UID.equals(""))
	    			item.headImgUrl = userInfo.HeadImgURL;
			}
			
			return 0;
		}
		
    	@Override
        protected void onPostExecute(Integer arg) {
    		super.onPostExecute(arg);
    		// setChatList also hands the list to the preloader and notifies the list view; message
    		// 1 follows 100 ms later.
    		adapter.setChatList(chatHistory);
    		handler.sendEmptyMessageDelayed(1, 100);
    	}
	}
    
    /**
     * Receives the result of the RequestTask started in onCreate.
     */
    private final RequestTask.ResultCallback loadCallback = new PartnerGroupRequestCallback(this);
	
    /**
	 * 更新个人信息
	 */
	private void refreshSelfInfo() {
		// Requests the own profile with code 34 and the current UID and hands the reply to
		// profileCallback. It then sends message 2 and the need_update_selfinfo broadcast without
		// waiting for that reply; every action_headimg_refresh runs it again.
		UserManager.init(context);
		UserSelfInfo info = UserManager.getSelfInfo();
		new GroupSuggestTask(this, profileCallback).execute(Integer.valueOf(34), info.UID);
		// dataLoaded becomes true here even though the profile request is still running.
		dataLoaded = true;
		handler.sendEmptyMessage(2);
		
		Intent intent = new Intent();
		intent.setAction("need_update_selfinfo");
		context.sendBroadcast(intent);
	}
	
	/**
	 *  管理页面动作响应，如响应通知消息更新界面
	 */
	private final class ActionReceiver extends BroadcastReceiver {
		/**
		 * Runs on the main thread for each registered action and picks one branch by exact string
		 * match; branches that change the list either reload notices and notify the adapter or
		 * start a fresh LoadChatsTask.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_sys_msg")) {
				intent.getSerializableExtra("notice");

				notices = noticeManager.getNotices();
				adapter.notifyDataSetChanged();
			} else if (intent.getAction().equals("action_force_user_logout")) {
				// Logout order: stop tasks, turn off auto login and save it, disconnect, clear
				// cached data, then return to MainTablesActivity with FLAG_ACTIVITY_CLEAR_TOP,
				// passing force_logout and the broadcast's body through.
				stopTasks();

				LoginConfig config = LoginPrefs.getInstance(context).getConfig();
				config.setAutoLogin(false);
		        LoginPrefs.getInstance(context).saveConfig();
		        ConnectionManager.getInstance(context).disconnect();

		        DataManager.clear();
		        
		        Intent startIntent = new Intent(getApplicationContext(), MainTablesActivity.class);
		        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startIntent.putExtra("force_logout", true);
		        startIntent.putExtra("body", intent.getStringExtra("body"));
		        startActivity(startIntent);
			} else if (intent.getAction().equals("roster.subscribe")) {
				notices = noticeManager.getNotices();
				adapter.notifyDataSetChanged();
				
				// A subscription changes both the notices and the chat list, so both are
				// refreshed.
				TaskExecutor.execute(new LoadChatsTask());
			} else if (intent.getAction().equals("roster.presence.changed")) {
				String userid = intent.getStringExtra("roster.subscribe.from");
				
				// position counts the chatHistory entries before the first one whose sender equals
				// userid. With history A, B, C and userid B it is 1; with no match it equals the
				// list size. It is a chat-history index, not a list row, since list rows are
				// shifted by rowOffset.
				int position = 0;
				if (chatHistory == null)
					return;
				
				Iterator<ChartHisBean> iter = chatHistory.iterator();
				while (iter.hasNext()) {
					ChartHisBean item = (ChartHisBean) iter.next();
					if (!item.getFrom().equals(userid)) {
						position++;
					}
					else break;
				}
				
				// Only that single entry is refreshed through the preloader.
				adapter.prefetchRange(position, position);
			} else if (intent.getAction().equals("roster.newmessage")) {
				// Incoming, sent and cleared messages all reload the whole chat history.
				TaskExecutor.execute(new LoadChatsTask());
			} else if (intent.getAction().equals("roster.send_newmessage")) {
				TaskExecutor.execute(new LoadChatsTask());
			} else if (intent.getAction().equals("roster.clearmessage")) {
				TaskExecutor.execute(new LoadChatsTask());
			} else if (intent.getAction().equals("action_headimg_refresh")) {
				refreshSelfInfo();
			}
		}
	}
	
	/**
	 * Serves five fixed rows followed by one row per chat. Rows 0 to 4 read the activity's notice,
	 * news, video and note fields; later rows read chatList at position minus rowOffset. Every row
	 * is a chat_item layout reused through ChatViewHolder, and chat avatars load by URL with a
	 * fade on first display.
	 */
	final class ChatListAdapter extends BaseAdapter2 {
		private Context context;
		private LayoutInflater inflater;

		/**
		 * Created in the constructor and fed each new chat list; the scroll and presence code ask
		 * it to load ranges.
		 */
		private ChatListPreloader preloader = null;

		/**
		 * Shadows the activity's imageListener, so chat-row image loads inside this adapter use
		 * the fade listener.
		 */
		private com.c.a.b.a.c imageListener = new ImageFadeListener();
		
		private List<ChartHisBean> chatList = null;
		
		/**
		 * Number of fixed rows ahead of the chats.
		 */
		final private int rowOffset = 5;

		/**
		 * Rounded default group head, decoded once in the constructor and released by
		 * recycleHeader from onDestroy.
		 */
		private Bitmap headerBitmap = null;
		
		/**
		 * Fades an image in over 500 ms only the first time its URL is shown, so rebinding a
		 * recycled row to the same avatar does not flash it again; loadedUrls is a synchronized
		 * list that only grows.
		 */
		private final class ImageFadeListener extends com.c.a.b.a.k {
			
			final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
			
			@Override
			public void a(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !loadedUrls.contains(imageUri);
					if (firstDisplay) {
						com.c.a.b.c.b.a(imageView, 500);
						loadedUrls.add(imageUri);
					}
				}
			}
		}
		
		/**
		 * Caches the row's child views so a reused view skips findViewById.
		 */
		private final class ChatViewHolder {
			public RelativeLayout rowLayout;
			public LinearLayout contentLayout;
			public LinearLayout footerLayout;
			public TextView titleText;
			public TextView timeText;
			public TextView contentText;
			public ImageView avatar;
			public TextView badge;
			public ImageView typeIcon;
			public ImageView arrowIcon;
		}

		public ChatListAdapter(Context context) {
			super(context);
			this.context = context;
			inflater = LayoutInflater.from(context);

			// The decoded resource is recycled after rounding, so only headerBitmap is kept.
			Bitmap imgBitmap = BitmapFactory.decodeResource(
					this.context.getResources(), 
					R.drawable.default_group_head);
			
			this.headerBitmap = BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth());
	    	if (!imgBitmap.isRecycled())
	    		imgBitmap.recycle();

			preloader = new ChatListPreloader(this.context, this);
		}
		
		/**
		 * Calling it again does nothing, since the field is cleared after the first recycle.
		 */
		public final void recycleHeader() {
			if (this.headerBitmap != null && !this.headerBitmap.isRecycled()) {
				this.headerBitmap.recycle();
				this.headerBitmap = null;
			}
		}

		@Override
		public int getCount() {
			// With 3 chats the list has 8 rows, rows 5 to 7 being chats 0 to 2; with no list yet
			// only the 5 fixed rows show.
			return (chatList != null) ? (chatList.size() + rowOffset) : rowOffset;
		}

		@Override
		public Object getItem(int position) {
			// Row 0 returns the last notice, row 1 the last news item, row 2 the last video, row 3
			// the raw note and row 4 nothing; empty lists yield null.
			if (position == 0) {
				if (notices.size() <= 0)
					return null;
			
				return notices.get(notices.size() - 1);
			}
			else if (position == 1) {
				if (insuranceNews.size() <= 0) {
					return null;
				}
				return insuranceNews.get(insuranceNews.size() - 1);
			}
			else if (position == 2) {
				if (videos.size() <= 0) {
					return null;
				}
				return videos.get(videos.size() - 1);
			}
			else if (position == 3)
				return customerNote;
			else if (position == 4)
				return null;
			else if (chatList.size() <= 0)
				return null;
			
			// Chat rows subtract rowOffset: row 6 maps to chatList index 1.
			return chatList.get(position - rowOffset);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChatViewHolder holder;
			// Listeners are attached only when a view is first inflated. The position tags on both
			// layouts are rewritten on every reuse, so a click refers to the row now shown.
			if (convertView == null) {
				convertView = PartnerGroupActivity.this.getLayoutInflater().inflate(R.layout.chat_item, parent, false);
				holder = new ChatViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.fromText);
				holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
				holder.avatar = (ImageView) convertView.findViewById(R.id.headimage);
				holder.badge = (TextView) convertView.findViewById(R.id.badgeText);
				holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.peerItemLayout);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.listItemLayout);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.typeIcon);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrowImage);
				holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footerLayout);
				
				holder.rowLayout.setTag(Integer.valueOf(position));
				holder.rowLayout.setOnClickListener(new PeerItemClickListener(this));
				holder.contentLayout.setTag(Integer.valueOf(position));
				holder.contentLayout.setOnClickListener(new ChartItemClickListener(this));
				
				convertView.setTag(holder);
			}
			else {
				holder = (ChatViewHolder) convertView.getTag();
				holder.rowLayout.setTag(Integer.valueOf(position));
				holder.contentLayout.setTag(Integer.valueOf(position));
			}

			// Row 4 hides the time, and views are recycled between rows, so the time is made
			// visible again before every bind.
			holder.timeText.setVisibility(View.VISIBLE);
	    	if (position == 0) {
	    		// Each fixed row decodes and rounds its icon on every bind and recycles only the
	    		// decoded source.
	    		Bitmap imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_contact_notice);
	    		holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth()));
	    		if (!imgBitmap.isRecycled())
	    			imgBitmap.recycle();
	    		
	    		if (notices.size() > 0) {
		    		int unreadCount = 0;
		    		// Unread means status 1; the badge shows that count and is hidden when it is
		    		// zero.
		    		for (Notice notice : notices) {
		    			if (1 == notice.getStatus()) {
		    				unreadCount++;
		    			}
		    		}
		    		
		    		Notice notice = notices.get(0);
		    		
		    		holder.titleText.setText(notice.getTitle());
		    		
		    		Calendar calendar = Calendar.getInstance();
		    		
		    		//取得通知时间
		    		String time = notice.getNoticeTime();
		    		
		    		// Notice times carry milliseconds. Characters 10 to 16 of the raw string are
		    		// the space and HH:mm, so today's and yesterday's items read 今天 or 昨天 plus
		    		// hour and minute; older ones show month and day.
		    		calendar = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
		    		String today = DateUtil.isToday(calendar)?"今天"+time.substring(10,16):DateUtil.isYesterday(calendar)?"昨天" + time.substring(10,16):DateUtil.format(calendar, "M月d日");
		    		
		    		//如果时间等于今天的时间，则今天，后面加时分
		    		holder.timeText.setText(today);
		    		
		    		String title = notice.getTitle();
		    		try {
		    			// The pattern matches the tokens f000 to f099 and f100 to f107 in the
		    			// content.
		    			SpannableString span = EmojiUtil.parseEmoji(PartnerGroupActivity.this, notice.getContent(), 
		    					"f0[0-9]{2}|f10[0-7]");
						holder.contentText.setText(span);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    		
		    		if (unreadCount == 0) {
		    			holder.badge.setVisibility(View.GONE);
		    		}
		    		else {
		    			holder.badge.setVisibility(View.VISIBLE);
		    			holder.badge.setText(String.valueOf(unreadCount));
		    		}
	    		}
	    		else {
		    		// With no notices, the row shows placeholder text and no badge.
		    		holder.titleText.setText("示例消息");
		    		holder.timeText.setText("");
		    		holder.contentText.setText("");
		    		holder.badge.setVisibility(View.GONE);
	    		}
	    	}
	    	else if (position == 1) {
	    		Bitmap imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_contact_insurance);
	    		holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth()));
	    		if (!imgBitmap.isRecycled())
	    			imgBitmap.recycle();
	    		
	    		holder.badge.setVisibility(View.GONE);
	    		
	    		// Checks for null as well, since insuranceNews stays null until assigned.
	    		if (insuranceNews != null && insuranceNews.size() > 0) {
	    			InsuranceNews news = insuranceNews.get(0);
	    			
	    			String title = news.getTitle();
	    			holder.titleText.setText(title);
		    		
		    		String time = news.getCreateTime();

		    		// News times have no milliseconds, so a shorter pattern is used; the same
		    		// substring rule gives the hour and minute.
		    		Calendar calendar = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss");
		    		String today = DateUtil.isToday(calendar)?"今天"+time.substring(10,16):DateUtil.isYesterday(calendar)?"昨天" + time.substring(10,16):DateUtil.format(calendar, "M月d日");
		    		
		    		//如果时间等于今天的时间，则今天，后面加时分
		    		holder.timeText.setText(today);
		    		
		    		holder.contentText.setText(news.getContent());
	    		}
	    		else {
	    			holder.titleText.setText("正在加载...");
	    		}
	    	}
	    	else if (position == 2) {
	    		// The row is bound only when a video exists; the newest video, taken from the end
	    		// of the list, supplies the content and time.
	    		if (videos != null && videos.size() > 0) {
	    			Bitmap imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_contact_video);
	    			holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth()));
	    			if (!imgBitmap.isRecycled())
	    				imgBitmap.recycle();
	    			
		    		VideoInfo info = videos.get(videos.size() - 1);
		    		
		    		holder.badge.setVisibility(View.GONE);
		    		
		    		holder.titleText.setText("示例视频");
		    		holder.contentText.setText(info.Title);
		    		
		    		String time = info.CreateTime;

		    		Calendar calendar = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss");
		    		String today = DateUtil.isToday(calendar)?"今天"+time.substring(10,16):DateUtil.isYesterday(calendar)?"昨天" + time.substring(10,16):DateUtil.format(calendar, "M月d日");
		    		
		    		//如果时间等于今天的时间，则今天，后面加时分
		    		holder.timeText.setText(today);
				}
	    	}
	    	else if (position == 3) {
	    		Bitmap imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_contact_message);
	    		holder.badge.setVisibility(View.GONE);
	    		holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth()));
	    		if (!imgBitmap.isRecycled())
	    			imgBitmap.recycle();
	    		holder.titleText.setText("客户留言");
	    		
				// A note is split on "##": "see you##10:30" shows "see you" as content and "10:30"
				// as time; a note without "##" clears both.
				if (customerNote == null || !customerNote.contains("##")) {
					holder.contentText.setText("");
					holder.timeText.setText("");
				}
				else {
					try {
						String[] noteArr = customerNote.split("##");
						holder.contentText.setText(noteArr[0]);
						holder.timeText.setText(noteArr[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	    	}
	    	else if (position == 4) {
	    		Bitmap imgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_contact_car);
	    		holder.badge.setVisibility(View.GONE);
	    		holder.avatar.setImageBitmap(BitmapUtil.toRoundBitmap(imgBitmap, imgBitmap.getWidth()));
	    		if (!imgBitmap.isRecycled())
	    			imgBitmap.recycle();
	    		holder.titleText.setText("汽车服务");
	    		holder.contentText.setText("车险报告    违章查询");
	    		holder.timeText.setVisibility(View.INVISIBLE);
	    	}
	    	else {
		    	
		    	// Chat rows go through getItem, which applies the rowOffset shift.
		    	ChartHisBean chatHistoryItem = (ChartHisBean) getItem(position);
		    	
		    	// Name order: the roster user's nickname, then that user's name, else the id
		    	// parsed from the sender address.
		    	User user = AccountManager.getInstance(PartnerGroupActivity.this.context).getUser(chatHistoryItem.getFrom());
		    	String name = ChatUtil.parseName(chatHistoryItem.getFrom());
		    	if (user != null) {
		    		name = user.getNickName();
		    		if (name == null || name.equals(""))
		    			name = user.getName();
		    	}
		    	
		    	holder.titleText.setText(name);
	    		
	    		String text = chatHistoryItem.getContent();
	    		// Type 2 keeps the text up to and including the first pair of single quotes, so
	    		// "abc''rest" becomes "abc''"; type 1 shows 图片 instead of the content.
	    		if (chatHistoryItem.getContentType() == 2) {
		    		try {
		            	int idx = text.indexOf("''");
		            	text = text.substring(0, idx + 2);
		             } catch (Exception e) {
		            	 e.printStackTrace();
		             }
	    		}
	    		else if (chatHistoryItem.getContentType() == 1) {
	    			text = "图片";
	    		}

	    		try {
	    			SpannableString span = EmojiUtil.parseEmoji(PartnerGroupActivity.this, text, 
	    					"f0[0-9]{2}|f10[0-7]");
					holder.contentText.setText(span);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		
	    		Calendar cal = Calendar.getInstance();
	    		String time = chatHistoryItem.getNoticeTime();

	    		cal = DateUtil.parseCalendar(time, "yyyy-MM-dd HH:mm:ss SSS");
	    		String today = DateUtil.isToday(cal)?"今天"+time.substring(10,16):DateUtil.isYesterday(cal)?"昨天" + time.substring(10,16):DateUtil.format(cal, "M月d日");
	    		
	    		//如果时间等于今天的时间，则今天，后面加时分
	    		holder.timeText.setText(today);
	    		
	    		// The stored headImgUrl path is appended to the image host, and the adapter's fade
	    		// listener handles the result.
	    		String uri = "http://img.host.example:1999" + chatHistoryItem.headImgUrl;
				imageLoader.a(uri, holder.avatar, imageOptions, imageListener);
	    		
	    		ContactManager2.getInstance(PartnerGroupActivity.this.context);
				// The per-sender unread count drives the badge, which is hidden when the count is
				// zero.
				int count = ContactManager2.getUnreadCount(chatHistoryItem.getFrom());
				if (count > 0) {
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setText(String.valueOf(count));
				}
				else {
					holder.badge.setVisibility(View.GONE);
				}
	    	}
	    	
			return convertView;
		}

		/**
		 * A null list is ignored and the old one stays. The list is cast to ArrayList for the
		 * preloader, so callers must pass an ArrayList.
		 */
		public void setChatList(List<ChartHisBean> list) {
			if (list != null) {
				chatList = list;
				preloader.setItems((ArrayList<ChartHisBean>)chatList);
				notifyDataSetChanged();
			}
		}

		public void noop() {
		}

		/**
		 * Positions are list rows, including the five fixed ones; a negative value means nothing
		 * is visible, and then no load starts.
		 */
		public void prefetchVisible(AbsListView view) {
			int start = view.getFirstVisiblePosition();
			int end = view.getLastVisiblePosition();
			
			if (start >= 0 && end >= 0) {
				preloader.loadVisibleRange(start, end);
			}
		}

		public void prefetchRange(int start, int end) {
			preloader.refreshRange(start, end);
		}
		
	}
	
	/**
	 * Built at construction, before onCreate, with a reference to this activity.
	 */
	final private AbsListView.OnScrollListener scrollListener = new PartnerGroupScrollListener(this);

	final private View.OnClickListener headerClickListener = new EditSelfClickListener(this);

	final private View.OnClickListener leftClickListener = new BroadcastClickListener(this);
	
	final private View.OnClickListener rightClickListener = new AddrBookClickListener(this);

	/**
	 * Receives messages 1, 2 and 3, posted by the chat load, refreshSelfInfo and the roster read.
	 */
	private Handler handler = new PartnerGroupHandler(this);

	private final GroupSuggestTask.SuggestCallback profileCallback = new PartnerGroupTextCallback(this);

	private final InsuranceNewsManager.NewsListener rosterListener = new InsuranceNewsCallback(this); 
	
	@Override
	public void onDestroy() {
		// Undoes onCreate's receiver registration, stops running tasks and frees the header
		// bitmap.
		super.onDestroy();
		
		unregisterReceiver(receiver);
		stopTasks();
		adapter.recycleHeader();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to closeScreen instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeScreen();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 is handled; it reloads notices and redraws the list.
		switch (requestCode) {
		case 1:
			notices = noticeManager.getNotices();
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
}
