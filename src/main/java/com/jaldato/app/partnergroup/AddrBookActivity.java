/*
 * Shows the contact list under a header row with a search box. The user can filter the list by
 * name or pinyin prefix, jump by letter through a side bar, and act on a contact through a
 * long-press menu. Contacts are loaded in the background from initViews. List refreshes are
 * requested by sending message 1 to AddrBookHandler, after 100 ms on window attach and at once
 * after a delete. filterData is static and reads users, adapter and pinyinComparator from the
 * activity passed in, so those must be set before any search text arrives. The remaining parent
 * hooks are overridden as empty and final.
 */
package com.jaldato.app.partnergroup;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.AContacterActivity;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util.UserListAdapter;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.PinyinComparator;
import com.jaldato.bdv8.view.ClearEditText;
import com.jaldato.bdv8.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddrBookActivity extends AContacterActivity {
	private View.OnClickListener backClickListener = new AddrBookBackClickListener(this);
	private View.OnClickListener searchClickListener = new OpenAddPeersClickListener(this);
	private View.OnClickListener addClickListener = new NewPeersClickListener(this);
	private  AbsListView.OnScrollListener scrollListener = new AddrBookScrollListener(this);

	final String tag = AddrBookActivity.class.getSimpleName();
	private ArrayList<Object[]> rows = null;
	private final int firstMode = 1;
	private final int secondMode = 2;
	static float downX = 0;
	static float downY = 0;
	private Button leftButton;
	private Button rightButton;
	private TextView letterHint; 
	private SideBar sideBar;
	private GestureDetector gestureDetector;
	LinearLayout sideBarLayout;
	private ClearEditText searchEdit;
	
	UserListAdapter adapter;
	List<User> users;
	List<FriendGroup> friendGroups;
	/** A-Z首字母排序 */
	PinyinComparator pinyinComparator = new PinyinComparator();
	ListView contactList;
	Handler handler = new AddrBookHandler(this);
	private RelativeLayout searchLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_addr_book_view);
		// Keeps the soft keyboard hidden when the screen opens, even though the header contains a
		// search field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		leftButton = (Button) this.findViewById(R.id.contacter_new_back_button);
		rightButton = (Button) this.findViewById(R.id.contacter_new_add_button);
		sideBar = (SideBar) this.findViewById(R.id.new_address_taximeter);
		letterHint = (TextView) this.findViewById(R.id.new_address_dialog);
		contactList = (ListView) this.findViewById(R.id.new_address_contactlist);
		sideBarLayout = (LinearLayout) this.findViewById(R.id.new_address_taximeter_view); 
		sideBar.setTextView(letterHint );
		leftButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(searchClickListener);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
		LayoutInflater inflater = LayoutInflater.from(this);
		View headView = inflater.inflate(R.layout.new_contacter_group_row,null);
		ImageView imageGroup = (ImageView) headView.findViewById(R.id.contacter_new_group_row_image_group);
		searchLayout = (RelativeLayout) headView.findViewById(R.id.contacter_new_address_row);
		//实例化searchEdit
		searchEdit = (ClearEditText) headView.findViewById(R.id.filter_edit);
		// The header is added before setAdapter, because older Android versions throw when a
		// header is added after the adapter is set. The header also shifts every list position by
		// one.
		contactList.addHeaderView(headView);
		adapter = new UserListAdapter(this);
		contactList.setAdapter(adapter);
		contactList.setOnScrollListener(scrollListener);
		searchLayout.setOnClickListener(addClickListener);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.group_default_image);
		// Crops the default group image to a round bitmap whose diameter is the image's own width.
		bitmap = ImageUtils.toRoundBitmap(bitmap, bitmap.getWidth());
		imageGroup.setImageBitmap(bitmap);
		
		// A long press on a row then builds its menu through onCreateContextMenu and routes the
		// choice to onContextItemSelected.
		registerForContextMenu(contactList);
		contactList.setOnItemClickListener(new AddrBookItemClickListener(this));
		//设置右侧触摸事件监听
        sideBar.setOnLetterChangedListener(new AddrBookLetterListener(this));
        
        //设置响应文本框变化事件在searchEdit
        
        searchEdit.addTextChangedListener(new AddrBookSearchWatcher(this));
		
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches go to the gesture detector first; only events it does not consume reach the
		// default handling.
		if(gestureDetector.onTouchEvent(ev)){
			return true;
		}else{
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		User user = null;
		// List position 0 is the header row, so positions are decremented to get the adapter
		// index; for example, position 3 reads adapter item 2. On the header, user stays null, so
		// every menu action below does nothing but still reports the item as handled.
		if (position > 0) {
			user =(User) adapter.getItem(--position);
		}
		switch (item.getItemId()) {
		case R.id.contacter_context_menu_item_view:
			if (user != null) {
				Intent intent = new Intent();
				intent.setClass(context, PeerInfoActivity.class);
				intent.putExtra("to", user.getJID());
				startActivity(intent);
			}
			return true;
		case R.id.contacter_context_menu_item_alias:
			if (user != null) {
				View setLayout =  LayoutInflater.from(context).inflate(R.layout.custom_dialog_settingalias,null);
				final EditText editText = (EditText)setLayout.findViewById(R.id.alias_et_input);
				editText.setText(user.getNickName());
				AlertDialog dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.ic_dialog_alert)
					.setTitle(R.string.contacter_alias_title)
					.setView(setLayout)
					.setPositiveButton(R.string.confirm,new RemarkNameListener(this, editText, user) )
					.setNegativeButton(R.string.cancel, new AddrBookDialogListener(this) )
					.create();
				dialog.show();
			}
			return true;
		case R.id.contacter_context_menu_item_chat:
			if (user != null)
				openChat(user);
			return true;
		case R.id.contacter_context_menu_item_delete:
			
			// Deletes the friend through FriendListManager. If a local contact with the same JID
			// exists, it also deletes that contact by id and its chat messages by JID, then asks
			// the handler to refresh immediately. Any exception is printed and the menu still
			// returns true.
			if (user != null) {
				try {
					FriendListManager.deleteFriend(user.getJID(), context);
					User u = ContactManager.getInstance(context).findByJid(user.getJID());
					if (u != null) {
						ContactManager.getInstance(context);
						ContactManager.deleteContact(u.getId());
						ChatHistoryManager.getInstance(context);
						ChatHistoryManager.deleteMessages(u.getJID());
					}
					handler.sendEmptyMessageDelayed(1, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.contacter_context_menu, menu);
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The 100 ms delay posts the first refresh after the window is attached rather than during
		// onCreate.
		handler.sendEmptyMessageDelayed(1, 100);
	}

	/**
	 * 按名称或拼音前缀过滤联系人并刷新列表
	 */
	static void filterData(AddrBookActivity activity, String filterStr) {
		List<User> filterList = new ArrayList<User>();
		// An empty filter uses the users list itself, so the sort below reorders activity.users in
		// place. A non-empty filter builds a new list of users whose name contains the text or
		// whose pinyin starts with it, both case-sensitive; for example, "zh" keeps a name whose
		// pinyin begins with zh.
		if (TextUtils.isEmpty(filterStr)) {
			filterList = activity.users;
		} else {
			filterList.clear();
			for (User user : activity.users) {
				String name = user.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| activity.pinyinComparator.toPinyin(name).startsWith(filterStr.toString())) {
					filterList.add(user);
				}
			}
		}
		Collections.sort(filterList, activity.pinyinComparator);
		activity.adapter.updateListView(filterList);
	}

	/**
	 * 在后台加载联系人
	 */
	@Override
	protected final void initViews() {
		// Loading runs off the UI thread through AsyncTaskRunner, and ContactLoadTask2 receives
		// this activity.
		ContactLoadTask2 task2 = new ContactLoadTask2(this);
		AsyncTaskRunner.executeTask(task2);
	}
	@Override
	protected final void loadContacts() {}
	@Override
	protected final void initListeners() {}
	@Override
	protected final void refreshList() {}
	@Override
	protected final void showEmptyState() {}
	@Override
	protected final void onRosterChanged() {}
	@Override
	protected final void onNewMessage() {}
	@Override
	protected final void onConnectionChanged() {}
}
