/*
 * Drives the partner tab: the user's own header, the partner list and the live updates behind
 * them. onCreate binds views and listeners, fills notices from NoticeManager, sets up
 * PartnerGroupAdapter and ApprovedDialog, and registers PartnerGroupReceiver for eight roster,
 * message and account actions. It then starts a self-info sync thread, an insurance news load and
 * three background tasks. The callbacks, handler and helper classes receive this activity, whose
 * package-private fields are reachable from classes in the same package. onDestroy unregisters the
 * receiver and releases the adapter's bitmaps.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.im.manager.InsuranceNewsCallback;
import com.jaldato.bdv8.im.manager.InsuranceNewsLoader;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.SoapResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PartnerGroupActivity extends ActivitySupport{
	
	private final int firstCode = 1;
	private final int secondCode = 1;
	private final int thirdCode = 2;
	private final int fourthCode = 3;
	
	private LinearLayout selfInfoLayout;
	ImageView headImageView;
	private Button broadcastButton;
	private Button addrBookButton;
	ListView partnerListView;
	List<User> friendList;
	PartnerGroupAdapter adapter;
	private ApprovedDialog approvedDialog;
	TextView labelText;
	TextView valueText;
	boolean refreshed = false;
	List<Notice> notices = new ArrayList<Notice>();
	NoticeManager noticeManager;
	//聊天记录
	List<ChartHisBean> chatHistory = null;
	UserSelfInfo selfInfo;
	DisplayImageOptions displayOptions;
	ImageLoadingListener imageLoadingListener;
	ImageLoader imageLoader;
	/**
	 * 保险新闻列表
	 * */
	List<InsuranceNews> insuranceNewsList;
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	String title;
	
	public PartnerGroupActivity(){
		super();
		imageLoadingListener = new com.jaldato.bdv8.util2.FadeInImageListener();
		imageLoader = ImageLoader.getInstance();
	}
	
	private ResultCallback partnerResultCallback = new PartnerGroupResultCallback(this);
	SoapResultCallback partnerStringCallback = new PartnerGroupStringCallback(this);
	
	/**保险新闻回调*/
	private InsuranceNewsCallback newsCallback = new InsuranceNewsListCallback(this);
	
	private PartnerGroupReceiver partnerReceiver = null;
	
	private LoginConfig loginConfig = null;
	
	/**
	 * Sets refreshed; onCreate resets it to false, so the flag covers only the current instance.
	 */
	static void markRefreshed(PartnerGroupActivity activity){
		activity.refreshed = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partnergroup_main);
		// Unlike the login screen, avatars here are cached in memory as well as on disc, and the
		// userpic drawable stands in while loading, for empty URIs and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.userpic)
				.showImageForEmptyUri(R.drawable.userpic)
				.showImageOnFail(R.drawable.userpic)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		
		refreshed = false;
		UserInfoStore.getInstance(this);
		// selfInfo is read once here; loadHeadImage reads the store again itself instead of using
		// this copy.
		selfInfo = UserInfoStore.loadUserInfo();
		
		loginConfig = LoginPreferences.getInstance(context).getConfig();
		selfInfoLayout = (LinearLayout)findViewById(R.id.ll_selfinfo);
		headImageView = (ImageView)findViewById(R.id.imageView_userpic);
		broadcastButton = (Button)findViewById(R.id.broadcast_button);
		addrBookButton = (Button)findViewById(R.id.adr_button);
		partnerListView = (ListView)findViewById(R.id.roster_listview);
		labelText = (TextView)findViewById(R.id.textView_label);
		valueText = (TextView)findViewById(R.id.textView_value);
		
		selfInfoLayout.setOnClickListener(editSelfListener);
		broadcastButton.setOnClickListener(broadcastListener);
		addrBookButton.setOnClickListener(addrBookListener);
		
		// Created before registerReceiver below; onDestroy unregisters it without a check, and
		// Android throws IllegalArgumentException for a receiver that is not registered, so the
		// two calls must stay paired.
		partnerReceiver = new PartnerGroupReceiver(this, (byte) 0);
		noticeManager = NoticeManager.getInstance(context);
		notices = noticeManager.getNoticeList();
		adapter = new PartnerGroupAdapter(this, this);
		partnerListView.setAdapter(adapter);
		partnerListView.setOnScrollListener(scrollListener);	
		approvedDialog = new ApprovedDialog(this);
		// The back key cancels the dialog, but a touch outside it does not.
		approvedDialog.setCancelable(true);
		approvedDialog.setCanceledOnTouchOutside(false);
		
		// All eight actions go to the one receiver, which has to tell them apart by action string.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("roster.subscribe");
		intentFilter.addAction("action_sys_msg");
		intentFilter.addAction("action_force_user_logout");
		intentFilter.addAction("roster.presence.changed");
		intentFilter.addAction("roster.newmessage");
		intentFilter.addAction("roster.send_newmessage");
		intentFilter.addAction("roster.clearmessage");
		intentFilter.addAction("action_headimg_refresh");
		registerReceiver(partnerReceiver, intentFilter);
		startSync();
		InsuranceNewsLoader insuranceNewsLoader = InsuranceNewsLoader.getInstance(context);
		// The listener is set before loadNews, so the callback is in place when results come back.
		insuranceNewsLoader.setListener(newsCallback);
		insuranceNewsLoader.loadNews(1, 1);
		
		AsyncTaskRunner.executeTask(new ChatHistoryRefreshTask(this));
		
		// Results of this load go to partnerResultCallback; the chat history and member count
		// tasks run alongside it through the same runner.
		AsyncTaskRunner.executeTask(new LoadDataTask(this, partnerResultCallback), 
				25, 1, 10000, 0);
		AsyncTaskRunner.executeTask(new MemberCountTask(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//取消注册接收器
		unregisterReceiver(partnerReceiver);
		clearCache();
		adapter.releaseBitmap();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and passed to handleBack, so the default handling that would
		// finish this tab does not run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 reads the notice list from NoticeManager again, then tells the adapter to
		// redraw.
		case firstCode://重新读取公告列表并刷新
			notices = noticeManager.getNoticeList();
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 加载并显示本人头像
	 * */
	static void loadHeadImage(PartnerGroupActivity activity){
		UserInfoStore.getInstance(activity.context);
		// The avatar URL is the file_server string plus HeadImgURL, read fresh from the store;
		// init is called on the shared ImageLoader first so display works even if no earlier
		// screen initialised it.
		String headImagePath = activity.getString(R.string.file_server) + UserInfoStore.loadUserInfo().HeadImgURL;
		activity.imageLoader.init(ImageLoaderConfiguration.createDefault(activity.context));
		activity.imageLoader.displayImage(headImagePath, activity.headImageView, activity.displayOptions, activity.imageLoadingListener);
	}
	
	final void startSync(){
		// Each call starts a new SelfInfoSyncThread; onCreate calls it once.
		new SelfInfoSyncThread(this).start();
	}
	
	private View.OnClickListener editSelfListener = new EditSelfClickListener(this);
	
	private View.OnClickListener broadcastListener = new BroadcastClickListener(this);
	
	private View.OnClickListener addrBookListener = new AddrBookClickListener(this);
	
	private AbsListView.OnScrollListener scrollListener = new PartnerGroupScrollListener(this);

	/**
	 * Created with the activity during construction, so it exists before onCreate starts any
	 * background work.
	 */
	Handler handler2 = new PartnerGroupHandler(this);

}
