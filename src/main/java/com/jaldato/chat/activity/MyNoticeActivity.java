/*
 * Shows the stored notices in a list and offers a three-page pager of emoji grids whose taps
 * append image spans to the editor. onCreate binds the views and sets each loaded notice's status
 * to 0, both on the object and through NoticeManager.updateStatus by id. It then builds page one's
 * grid adapter and hands all three grids to NoticePagerAdapter; pages two and three get their
 * adapters from NoticePageChangeListener when selected. NoticeReceiver is registered in onResume
 * and unregistered in onPause, so broadcasts reach it only while the screen is resumed, and both
 * it and onActivityResult end in refreshNotices.
 */
package com.jaldato.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.util2.EmojiResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNoticeActivity extends ActivitySupport {
	private ViewPager facePager;
	int[] pageTwoImages;
	int[] pageOneImages;
	String[] pageOneTexts;
	String[] pageTwoTexts;
	int[] pageThreeImages;
	String[] pageThreeTexts;
	private GridView pageOneView;
	GridView pageTwoView;
	GridView pageThreeView;
	private ImageButton backButton;
	EditText contentEdit;
	Button faceButton1;
	Button faceButton2;
	Button faceButton3;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private NoticeManager noticeManager;
	private ListView noticeList = null;
	private NoticeAdapter noticeAdapter = null;
	/**
	 * Replaced as a whole in onCreate and refreshNotices. The adapter keeps its own reference,
	 * which is why refreshNotices passes the new list through setNotices.
	 */
	List<Notice> notices = new ArrayList<Notice>();
	private NoticeReceiver noticeReceiver = null;
	/**
	 * When true, the back key hides the two face layouts and clears this flag instead of closing
	 * the screen.
	 */
	boolean editMode = false;
	/**
	 * These listener fields are built during field initialisation with this, before onCreate has
	 * looked up any view, so at that point every view field is still null.
	 */
	private OnItemClickListener itemClickListener = new NoticeItemClickListener(
			this);
	private OnClickListener tabClickListener1 = new CloseClickListener(this);
	private OnClickListener tabClickListener2 = new ToggleVisibilityListener(
			this);
	private OnClickListener tabClickListener3 = new ShowPanelClickListener(
			this);
	private OnClickListener backClickListener = new OpenChatHistoryListener(
			this);

	LinearLayout pageOneLayout;
	LinearLayout pageTwoLayout;
	ImageView indicator1;
	ImageView indicator2;
	ImageView indicator3;
	/**
	 * Holds the three grids in page order. NoticePagerAdapter reads its size and items from here,
	 * so it must be filled before the pager adapter is set.
	 */
	ArrayList<GridView> pageViews;
	private OnClickListener faceClickListener1 = new SwitchToPanelOneListener(this);
	private OnClickListener faceClickListener2 = new SwitchToPanelTwoListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notice_activity);
		tabButton1 = ((Button) findViewById(R.id.tab_button_close));
		tabButton2 = ((Button) findViewById(R.id.tab_button_voice));
		tabButton3 = ((Button) findViewById(R.id.tab_button_add));

		faceButton1 = ((Button) findViewById(R.id.chat_face_button1));
		faceButton2 = ((Button) findViewById(R.id.chat_face_button2));
		faceButton3 = ((Button) findViewById(R.id.chat_face_button3));

		backButton = ((ImageButton) findViewById(R.id.message_history_button_back));
		pageOneLayout = ((LinearLayout) findViewById(R.id.faceLayout));
		pageTwoLayout = ((LinearLayout) findViewById(R.id.face_layout));

		facePager = (ViewPager) findViewById(R.id.face_svpager);
		contentEdit = (EditText) findViewById(R.id.message_chat_editor);
		indicator1 = (ImageView) findViewById(R.id.ivCircleOne);
		indicator2 = (ImageView) findViewById(R.id.ivCircleTwo);
		indicator3 = (ImageView) findViewById(R.id.ivCircleThree);

		pageOneImages = EmojiResources.faceImages1;
		pageOneTexts = EmojiResources.faceTexts1;
		pageTwoImages = EmojiResources.faceImages2;
		pageTwoTexts = EmojiResources.faceTexts2;
		pageThreeImages = EmojiResources.faceImages3;
		pageThreeTexts = EmojiResources.faceTexts3;

		tabButton1.setOnClickListener(tabClickListener1);
		tabButton3.setOnClickListener(tabClickListener3);
		tabButton2.setOnClickListener(tabClickListener2);
		faceButton1.setOnClickListener(faceClickListener1);
		faceButton2.setOnClickListener(faceClickListener2);
		backButton.setOnClickListener(backClickListener);
		noticeReceiver = new NoticeReceiver(this);
		noticeList = (ListView) findViewById(R.id.my_notice_list);
		noticeManager = NoticeManager.getInstance(context);
		// The result is checked for null below, and NoticeAdapter.getCount treats a null list as
		// zero rows.
		notices = noticeManager.getNotices();
		if (notices != null) {
			for (Notice notice : notices) {
				notice.setStatus(0);
				NoticeManager.getInstance(context);
				NoticeManager.updateStatus(notice.getId(), 0);
			}
		}
		noticeAdapter = new NoticeAdapter(context, notices);
		noticeList.setAdapter(noticeAdapter);
		noticeList.setOnItemClickListener(itemClickListener);// 对item的单击事件
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<GridView>();
		pageOneView = (GridView) inflater.inflate(R.layout.grid1, null);
		List<Map<String, ?>> listItems = new ArrayList<Map<String, ?>>();
		// Page one shows exactly 24 cells, so pageOneImages must hold at least 24 entries or this
		// loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", pageOneImages[i]);
			listItems.add(listItem);
		}
		// Each map's "image" value, a drawable id, is bound to the cell's R.id.image view.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.singleexpression_cell, new String[] { "image" },
				new int[] { R.id.image });
		pageOneView.setAdapter(simpleAdapter);
		// A tap on page one appends the matching pageOneTexts entry to contentEdit, drawn with its
		// image.
		OnItemClickListener listener = new NoticeGridItemClickListener(this);
		pageOneView.setOnItemClickListener(listener);
		pageViews.add(pageOneView);
		pageTwoView = (GridView) inflater.inflate(R.layout.grid2, null);
		pageViews.add(pageTwoView);
		pageThreeView = (GridView) inflater.inflate(R.layout.grid3, null);
		pageViews.add(pageThreeView);
		System.out.println("GridView的长度 = " + pageViews.size());
		// pageViews already holds its three grids here, which the adapter's getCount and
		// instantiateItem rely on.
		NoticePagerAdapter pagerAdapter = new NoticePagerAdapter(this);
		facePager.setAdapter(pagerAdapter);
		facePager.setOnPageChangeListener(new NoticePageChangeListener(this));
	}

	protected void onPause() {
		// Pairs with the registration in onResume. Unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two calls must stay balanced.
		this.unregisterReceiver(noticeReceiver);
		super.onPause();
	}

	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_sys_msg");
		filter.addAction("roster.clearmessage");
		// From API 33 the flag form is used with RECEIVER_NOT_EXPORTED, so other apps cannot
		// deliver these broadcasts. Earlier versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(noticeReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(noticeReceiver, filter);
		}
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is always consumed. With editMode set it only closes the face panels; otherwise it
		// finishes the activity. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.editMode) {
				this.pageOneLayout.setVisibility(View.GONE);
				this.pageTwoLayout.setVisibility(View.GONE);
				this.editMode = false;
			} else {
				this.finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 triggers a reload. requestCode is not examined, so any launched screen
		// that returns 1 refreshes the list.
		switch (resultCode) {
		case 0x0001:
			refreshNotices();
			break;
		}
	}

	/**
	 * 刷新数据
	 */
	final void refreshNotices() {
		// Re-reads the whole list from NoticeManager and sorts it by Notice's natural order before
		// telling the adapter to redraw. Anything appended to the in-memory list is replaced by
		// whatever the manager returns.
		notices = noticeManager.getNotices();
		Collections.sort(notices);
		noticeAdapter.setNotices(notices);
		noticeAdapter.notifyDataSetChanged();
	}
}
