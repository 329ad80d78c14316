/*
 * Shows the system notice list and an expression panel with an input box. onCreate loads notices
 * from ContactManager2, sets each to status 0 in memory and in storage, and binds them to a
 * NoticeAdapter. Broadcasts and result code 1 reload and sort the list through refreshNotices. The
 * panel is a ViewPager over the three GridViews in pageViews. Page one is filled in onCreate;
 * pages two and three get adapters and click listeners each time they are selected. The receiver
 * lives between onResume and onPause.
 */
package com.jaldato.bdv8.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.net.FaceResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的通知
 */
public class MyNoticeActivity extends ActivitySupport {

	private ImageView pageDot1, pageDot2, pageDot3;
	private Button faceTabButton, emojiTabButton, imageTabButton;
	Button sendTabButton, fourthTabButton, fifthTabButton;
	LinearLayout expressionPanel; // 整个表情和工具栏面板
	LinearLayout optionPanel; // 发送选项面板
	EditText inputEdit; // 输入框
	private ImageButton toggleButton; // 切换按钮
	private ViewPager pager; // 表情的ViewPager
	private GridView gridPageOne, gridPageTwo, gridPageThree; // 在ViewPager中要显示的GridView
	private ContactManager2 noticeManager;
	private ListView noticeList = null; // 全部通知
	private NoticeAdapter noticeAdapter = null;
	private List<Notice> notices = new ArrayList<Notice>();

	/**
	 * 接收通知广播
	 */
	private NoticeReceiver noticeReceiver = null;

	ArrayList<GridView> pageViews; // 在ViewPager中要显示的GridView的集合

	int[] firstPageImages; // 第一页的图片id
	String[] firstPageNames; // 第一页的表情名称

	int[] secondPageImages; // 第二页的图片id
	String[] secondPageNames; // 第二页的表情名称

	int[] thirdPageImages; // 第三页的图片id
	String[] thirdPageNames; // 第三页的表情名称

	/**
	 * Read by onKeyDown: while true, back hides expressionPanel and optionPanel instead of
	 * finishing the activity.
	 */
	boolean panelShown = false; // 表情面板是否显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notice);

		faceTabButton = (Button) findViewById(R.id.face_tab_btn);
		emojiTabButton = (Button) findViewById(R.id.emoji_tab_btn);
		imageTabButton = (Button) findViewById(R.id.image_tab_btn);
		sendTabButton = (Button) findViewById(R.id.send_tab_btn);
		fourthTabButton = (Button) findViewById(R.id.fourth_tab_btn);
		fifthTabButton = (Button) findViewById(R.id.fifth_tab_btn);

		toggleButton = (ImageButton) findViewById(R.id.toggle_button);

		expressionPanel = (LinearLayout) findViewById(R.id.expression_panel);
		optionPanel = (LinearLayout) findViewById(R.id.option_panel);
		pager = (ViewPager) findViewById(R.id.face_pager);
		inputEdit = (EditText) findViewById(R.id.msg_input_edit);

		pageDot1 = (ImageView) findViewById(R.id.page_dot_1);
		pageDot2 = (ImageView) findViewById(R.id.page_dot_2);
		pageDot3 = (ImageView) findViewById(R.id.page_dot_3);

		// These fields share the FaceResources arrays rather than copying them, and grids and
		// click listeners index them by grid position.
		firstPageImages = FaceResources.firstImages;
		firstPageNames = FaceResources.firstNames;

		secondPageImages = FaceResources.secondImages;
		secondPageNames = FaceResources.secondNames;

		thirdPageImages = FaceResources.thirdImages;
		thirdPageNames = FaceResources.thirdNames;

		faceTabButton.setOnClickListener(faceTabListener);
		emojiTabButton.setOnClickListener(emojiTabListener);
		imageTabButton.setOnClickListener(imageTabListener);
		sendTabButton.setOnClickListener(sendTabListener);
		fourthTabButton.setOnClickListener(fourthTabListener);

		toggleButton.setOnClickListener(toggleListener);

		noticeReceiver = new NoticeReceiver();
		noticeList = (ListView) findViewById(R.id.notice_list);
		noticeManager = ContactManager2.getInstance(context);
		// Each loaded notice is marked status 0 before display. A null result skips the loop, and
		// the adapter starts with null, which its getCount treats as zero rows.
		notices = noticeManager.getNotices();
		if (notices != null) {
			for (Notice item : notices) {
				item.setStatus(0);
				ContactManager2.getInstance(context);
				ContactManager2.updateStatus(item.getId(), Integer.valueOf(0));
			}
		}
		noticeAdapter = new NoticeAdapter(context, notices);
		noticeList.setAdapter(noticeAdapter);
		noticeList.setOnItemClickListener(noticeItemClickListener);

		LayoutInflater inflater = LayoutInflater.from(this);

		pageViews = new ArrayList<GridView>();

		gridPageOne = (GridView) inflater.inflate(R.layout.grid1, null);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		// The loop reads the first 24 entries, so firstPageImages must hold at least 24 ids or
		// onCreate throws.
		for (int i = 0; i < 24; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", firstPageImages[i]);

			listItems.add(listItem);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.grid_item, new String[] { "image" },
				new int[] { R.id.grid_item_image });
		gridPageOne.setAdapter(simpleAdapter);

		gridPageOne.setOnItemClickListener(new FirstPageItemClickListener(this));

		pageViews.add(gridPageOne);

		// Pages two and three are added with no adapter; theirs are set only in
		// NoticePageChangeListener.onPageSelected.
		gridPageTwo = (GridView) inflater.inflate(R.layout.grid2, null);
		pageViews.add(gridPageTwo);

		gridPageThree = (GridView) inflater.inflate(R.layout.grid3, null);
		pageViews.add(gridPageThree);

		System.out.println("GridView的长度 = " + pageViews.size());

		// 设置ViewPager的适配器
		NoticePagerAdapter noticePagerAdapter = new NoticePagerAdapter(this);

		// NoticePagerAdapter reads pageViews when the pager asks for pages, so all three grids are
		// added before the adapter is set.
		pager.setAdapter(noticePagerAdapter);
		pager.setOnPageChangeListener(new NoticePageChangeListener());
	}

	/**
	 * 取消注册通知广播
	 */
	@Override
	protected void onPause() {
		// Paired with registerReceiver in onResume, so the receiver only hears broadcasts while
		// the screen is in the foreground.
		unregisterReceiver(noticeReceiver);
		super.onPause();
	}

	/**
	 * 注册通知广播
	 */
	@Override
	protected void onResume() {
		// Only these two actions reach NoticeReceiver, and its onReceive handles exactly these.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_sys_msg");
		intentFilter.addAction("roster.clearmessage");
		registerReceiver(noticeReceiver, intentFilter);
		super.onResume();
	}

	private final class NoticeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_sys_msg")) {
				Notice notice = (Notice) intent
						.getSerializableExtra("notice");
				if (notices != null) {
					// The notice from the extra is appended to the current list, but
					// refreshNotices then replaces the list with a fresh load from noticeManager.
					notices.add(notice);
				}
				refreshNotices();
			} else if (action.equals("roster.clearmessage")) {
				refreshNotices();
			}

		}
	}

	/**
	 * 监听事情面板上正在显示的为哪一页
	 */
	final class NoticePageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * The expression click listeners built from this object reach the activity's image and
		 * name arrays and inputEdit through this field.
		 */
		final MyNoticeActivity outer = MyNoticeActivity.this;

		@Override
		public final void onPageScrollStateChanged(int arg0) {
			System.out.println("页面滚动" + arg0);
		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {
			System.out.println("换页了" + arg0);
		}

		@Override
		public final void onPageSelected(int arg0) {
			// A selection sets the chosen page's dot to page_focused and the other dots to
			// page_unfocused.
			switch (arg0) {
			case 0:
				pageDot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageDot2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				break;
			case 1:
				pageDot2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageDot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageDot3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));

				// Each time page two is selected, a new 24-item adapter and a new click listener
				// are built, so secondPageImages needs at least 24 ids.
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

				for (int i = 0; i < 24; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", secondPageImages[i]);

					listItems.add(listItem);
				}

				SimpleAdapter simpleAdapter = new SimpleAdapter(
						MyNoticeActivity.this, listItems, R.layout.grid_item,
						new String[] { "image" },
						new int[] { R.id.grid_item_image });
				gridPageTwo.setAdapter(simpleAdapter);

				gridPageTwo
						.setOnItemClickListener(new FirstExpressionItemClickListener(
								this));
				break;
			case 2:
				pageDot3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				pageDot2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));
				pageDot1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));

				// Page three is rebuilt the same way on each selection from thirdPageImages, which
				// also needs at least 24 ids.
				List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();

				for (int i = 0; i < 24; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", thirdPageImages[i]);

					listItems1.add(listItem);
				}

				SimpleAdapter simpleAdapter1 = new SimpleAdapter(
						MyNoticeActivity.this, listItems1, R.layout.grid_item,
						new String[] { "image" },
						new int[] { R.id.grid_item_image });
				gridPageThree.setAdapter(simpleAdapter1);

				gridPageThree
						.setOnItemClickListener(new SecondExpressionItemClickListener(
								this));
				break;
			}
		}

	}

	/**
	 * 监听面板上按钮的点击事件
	 */
	private View.OnClickListener faceTabListener = new FaceTabClickListener(this);

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so these
	 * listeners already exist when onCreate attaches them.
	 */
	private View.OnClickListener imageTabListener = new ImageTabClickListener(
			this);

	private View.OnClickListener emojiTabListener = new EmojiTabClickListener(
			this);

	private View.OnClickListener toggleListener = new ToggleClickListener(this);

	private View.OnClickListener sendTabListener = new SendTabClickListener(
			this);

	private View.OnClickListener fourthTabListener = new FourthTabClickListener(
			this);

	/**
	 * 通知的点击的监听类
	 */
	private AdapterView.OnItemClickListener noticeItemClickListener = new NoticeItemClickListener(
			this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it first closes an open panel and finishes the activity only
		// when no panel is shown. Other keys get the default handling.
		boolean isconsume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelShown) {
				expressionPanel.setVisibility(View.GONE);
				optionPanel.setVisibility(View.GONE);
				panelShown = false;
			} else {
				finish();
			}
			isconsume = true;
		} else {
			isconsume = super.onKeyDown(keyCode, event);
		}
		return isconsume;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; any request returning 1 reloads the notices, and other
		// codes do nothing.
		switch (resultCode) {
		case 1:
			refreshNotices();
			break;
		}
	}

	/**
	 * 用NoticeAdapter重新渲染NoticeList
	 */
	private void refreshNotices() {
		// A null result from getNotices is treated as an empty list, and Notice must be
		// Comparable for the sort.
		notices = noticeManager.getNotices();
		if (notices == null) {
			notices = new ArrayList<Notice>();
		}
		Collections.sort(notices);
		// The adapter keeps its own list reference, so it must get the new list before
		// notifyDataSetChanged.
		noticeAdapter.setNotices(notices);
		noticeAdapter.notifyDataSetChanged();
	}
}
