/*
 * Shows the user's contact list with a search header, a letter side bar and a long-press menu.
 * onCreate wires the views and listeners. Once the window is attached, a LOAD_MESSAGE is posted to
 * the handler. LoadContactsTask, started through startLoadingContacts, fetches the friend list on
 * a worker thread, adds head image URLs from a server call, gives each contact an index letter and
 * sorts the list. On the UI thread it then hides the loading view, hands the list to the adapter
 * and posts DONE_MESSAGE. filterContacts narrows the shown list as the search text changes, and
 * the context menu acts on the pressed contact.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.jaldato.bdv8.adapter.ContactListAdapter;
import com.jaldato.bdv8.im.activity.AContacterActivity;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.PinyinComparator;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.ServerClient;
import com.jaldato.bdv8.net.TaskExecutor;
import com.jaldato.bdv8.view.ClearEditText;
import com.jaldato.bdv8.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ah;

public class AddrBookActivity extends AContacterActivity {
	
    final String TAG = AddrBookActivity.class.getSimpleName();
    
    /**
     * Assigned only inside LoadContactsTask on a worker thread and read later by filterContacts
     * and onPostExecute, so it stays null until the first load reaches that assignment.
     */
    List<User> contacts;

	/**
	 * Static, so the scroll totals are shared by every instance of this activity and are not reset
	 * by anything shown here; only ScrollGestureListener changes them.
	 */
	private static float scrollOffsetX = 0;
	private static float scrollOffsetY = 0;
	
    private Button leftButton;
    private Button rightButton;
    
    private SideBar sideBar;
    private TextView letterHint;
    
    ListView contactList;
    ContactListAdapter contactAdapter;
    private LinearLayout loadingView;
    
    private ClearEditText searchBox;
	private RelativeLayout headerLayout;
	
	private GestureDetector gestureDetector;
	
	private List<FriendRoster.FriendGroup> contactGroups;
	
    private ArrayList<Object[]> pendingRows = null;
    
    /**
     * Codes sent to the MessageHandler: LOAD_MESSAGE is posted 100 ms after attach and right after
     * a contact is deleted, and DONE_MESSAGE is posted 200 ms after a load finishes.
     */
    private final int LOAD_MESSAGE = 1;
    private final int DONE_MESSAGE = 2;
    
    PinyinComparator nameComparator = new PinyinComparator();
    
    Handler handler = new MessageHandler(this);
    
    private View.OnClickListener leftClickListener = new LeftButtonClickListener(this);
    private View.OnClickListener rightClickListener = new RightButtonClickListener(this);
    private View.OnClickListener headerClickListener = new SearchLayoutClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_fragment_addr_book);
        // Keeps the soft keyboard closed when the screen opens, even though the header holds an
        // editable search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        leftButton = (Button) findViewById(R.id.btn_menu_left);
        rightButton = (Button) findViewById(R.id.btn_menu_right);
        /** 设置右侧触摸监听 */
        sideBar = (SideBar) findViewById(R.id.side_bar);
        letterHint = (TextView) findViewById(R.id.hint_letter);
        
        contactList = (ListView) findViewById(R.id.contact_list);

        loadingView = (LinearLayout) findViewById(R.id.globalLoading);
        
        sideBar.setHintView(letterHint);
        
        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        
        // context is inherited from the superclass, and the detector only sees events that
        // onTouchEvent passes to it.
        this.gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        
        /** 在ListView最表头填充好友搜索界面 */
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_layout, null);
        ImageView userPhoto = (ImageView) headerView.findViewById(R.id.cycleUserPhoto);

        headerLayout = (RelativeLayout) headerView.findViewById(R.id.search_layout);
        searchBox = (ClearEditText) headerView.findViewById(R.id.filter_edit);

        // Added before setAdapter, as older Android versions require; the header takes list
        // position 0, so every contact sits one position past its adapter index.
        contactList.addHeaderView(headerView);
        contactAdapter = new ContactListAdapter(this);
        
        contactList.setAdapter(contactAdapter);
        contactList.setOnScrollListener(scrollListener);
        
        headerLayout.setOnClickListener(headerClickListener);
        
        Bitmap source = BitmapFactory.decodeResource(
        		context.getResources(), 
        		R.drawable.userimg);
        
        // 圆形头像
        Bitmap headBitmap = BitmapUtil.toCircleBitmap(source, source.getWidth());
        // The avatar is the bundled default picture cut to a circle whose diameter is the source
        // bitmap's width.
        userPhoto.setImageBitmap(headBitmap);
        
        // A long press on a row then builds the menu through onCreateContextMenu and routes the
        // choice to onContextItemSelected.
        registerForContextMenu(contactList);
        contactList.setOnItemClickListener(new AddrBookItemClickListener(this));
        
        /** 右侧字母快速跳转监听 */
        sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));
        
        /** 上方搜索框监听 */
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets the event first, and the activity's default handling runs only
        // if the detector does not consume it.
        if (gestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }
    @SuppressWarnings("unchecked")
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int selected = menuInfo.position;
        
        User user = null;
        
        // Undoes the header offset: a press at position 3 reads adapter item 2, while position 0
        // (the header) leaves user null so each action below returns without doing anything.
        if(selected > 0)
        	user = (User) contactAdapter.getItem(selected-1);
        
        switch (item.getItemId()) {
        	case R.id.personal_info:{
        		if(user != null) {
        			Intent info = new Intent();
        			info.setClass(context, PeerInfoActivity.class);
        			
        			info.putExtra("to", user.getJID());
        			startActivity(info);
        		}
        		return true;
        	}
            case R.id.contact_delete: {
                if (user == null) {
                	return true;
                }
                
                // Removes the roster entry first, then the local user record and its chat history
                // if a record is found, and finally queues a reload with no delay; if any step
                // throws, the rest, including the reload, is skipped and only the stack trace is
                // printed.
                try {
					FriendRoster.removeFriend(user.getJID(), context);
					User beFriend=AccountManager.getInstance(context).getUserByJid(user.getJID());
					if(beFriend != null){
						AccountManager.getInstance(context).deleteUser(beFriend.getId());
						ChatHistoryManager.getInstance(context).deleteMessages(beFriend.getJID());
					}
					
				    handler.sendEmptyMessageDelayed(LOAD_MESSAGE,0);
				    
				} catch (Exception e1) {
					e1.printStackTrace();
				}

                return true;
            }
            case R.id.send_message: {
            	if (user == null) {
                	return true;
                }
            	
            	startChat(user);
            	return true;
            }
            case R.id.contact_remark: {
            	if (user == null) {
                	return true;
                }
            	
            	LayoutInflater inflater = LayoutInflater.from(context);
                View remarkView = inflater.inflate(R.layout.remark_layout, null);
                
                final EditText nameRemark = (EditText) remarkView
                		.findViewById(R.id.factTrueName);
                
                nameRemark.setText(user.getNickName());
                // The dialog opens with the current nickname filled in; the confirm listener gets
                // the field and the user so it can read the edited text.
                new AlertDialog.Builder(context)
                		.setIcon(R.drawable.about_icon)
                		.setTitle(R.string.remark_profile_name)
                		.setView(remarkView)
                		.setPositiveButton(R.string.dialog_confirm, 
                				new RemarkConfirmListener(this, nameRemark, user))
                		.setNegativeButton(R.string.dialog_cancel, new AddrBookDialogListener(this))
                		.create().show();
            	return true;
            }
            
        }

        // Menu ids not handled above fall through to the default handling.
        return super.onContextItemSelected(item);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.addr_context, menu);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // Starts the first load only after the window is attached, 100 ms later, through the
        // handler.
        handler.sendEmptyMessageDelayed(LOAD_MESSAGE, 100);
    }
    
    /** 按名字或拼音过滤联系人列表 */
    static void filterContacts(AddrBookActivity activity, String filter) {
        List<User> filtered = new ArrayList<User>();
        if (!TextUtils.isEmpty(filter)) {
            filtered.clear();
            for (User user : activity.contacts) {
                String name = user.getName();
                if (name.indexOf(filter.toString()) == -1
                        && !activity.nameComparator.toPinyin(name).startsWith(filter.toString())) {
                    continue;
                }
                filtered.add(user);
            }
        } else {
            filtered = activity.contacts;
        }
        Collections.sort(filtered, activity.nameComparator);
        activity.contactAdapter.updateList(filtered);
    }
    
    /**
     * Raw AsyncTask: loadContacts runs on a worker thread, and the Integer it returns is only cast
     * in onPostExecute.
     */
    final class  LoadContactsTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			return loadContacts();
		}
		
		@Override
        protected final void onPreExecute() {
    		super.onPreExecute();
    		
    		loadingView.setVisibility(View.VISIBLE);
        }
		
        @Override
        protected final void onPostExecute(Object result) {
        	super.onPostExecute((Integer) result);
        	
    		loadingView.setVisibility(View.GONE);
    		
    		// The adapter receives the same list object that filterContacts later sorts and
    		// filters from.
    		contactAdapter.updateList(contacts);
    		contactAdapter.notifyDataSetChanged();
    		
    		handler.sendEmptyMessageDelayed(DONE_MESSAGE, 200);
        }
        
        private Integer loadContacts() {

			try {
				ah connection = ConnectionManager.getInstance(context).getConnection();
				contactGroups = FriendRoster.getFriendGroups(connection.n());

				// Only the users of the first group are shown.
				contacts = contactGroups.get(0).getUsers();

				StringBuffer ids = new StringBuffer();
				for (User user : contacts) {
					ids.append(ChatUtil.getUserName(user.getFrom()));
					ids.append(",");
				}
				// Drops the trailing comma, so users "a" and "b" give "a,b".
				ids.deleteCharAt(ids.length() - 1);
				String sids = ids.toString();

				// 调用后台接口获取头像，Http请求
				Log.i("TAG", "名字字符串==" + sids);
				ServerClient client = new ServerClient(context);
				
				// The whole comma-joined id string goes out as one request of type 35; the reply
				// is a single raw string.
				String singleRawRow = client.sendRequest(
						ApiRequest.create(Integer.valueOf(35), sids));
				// A null reply, an empty reply or the "_TIMEOUT" marker leaves every head image
				// URL as it was.
				if (singleRawRow != null && !singleRawRow.equals("")
						&& !singleRawRow.equals("_TIMEOUT")) {
					new ResponseParser();
					List<UserSelfInfo> infos = ResponseParser.parseUserInfos(singleRawRow);
					// Results are matched to contacts by position, so the i-th info updates the
					// i-th contact; this relies on the reply keeping the order of the ids sent.
					// Null entries or entries with an empty UID are skipped.
					for (int i = 0; i < infos.size(); i++) {
						UserSelfInfo info = infos.get(i);
						if (info != null && !info.UID.equals("")) {
							contacts.get(i).headImgUrl = info.HeadImgURL;
						}

					}
				}

				// 如果备注名不为null就用备注名代替实际名称
				for (User user : contacts) {

					String name = user.getName();

					if (user.getNickName() != null
							&& !user.getNickName().equals("")) {
						// A non-empty nickname takes the place of the name, so the index letter
						// follows what the user set as the remark.
						name = user.getNickName();
					}
					String pinyin = ChatUtil.getPinyin(name);
					// 获取pinyin的第一个字母
					if (pinyin != null && pinyin.length() > 0) {
						char firstLetter = pinyin.charAt(0);
						// A pinyin that starts with a digit or one of these symbols is grouped
						// under "#", and any other first character is used as is. For example,
						// "3ab" gives "#" and "li" gives "l". A null or empty pinyin also gives
						// "#".
						if ((firstLetter >= '0' && firstLetter <= '9')
								|| firstLetter == '_' || firstLetter == '!'
								|| firstLetter == '@' || firstLetter == '#'
								|| firstLetter == '$' || firstLetter == '%'
								|| firstLetter == '*' || firstLetter == '&'
								|| firstLetter == '=' || firstLetter == '{'
								|| firstLetter == '}' || firstLetter == '['
								|| firstLetter == ']' || firstLetter == '/'
								|| firstLetter == ',' || firstLetter == '.'
								|| firstLetter == '?' || firstLetter == '|'
								|| firstLetter == ']' || firstLetter == '<'
								|| firstLetter == '>' || firstLetter == '^'
								|| firstLetter == '(' || firstLetter == ')'
								|| firstLetter == '-' || firstLetter == '+'
								|| firstLetter == '`' || firstLetter == '~'
								|| firstLetter == ':') {
							user.setFirstspell("#");
						} else {
							user.setFirstspell(String.valueOf(firstLetter));
						}
					} else {
						user.setFirstspell("#");
					}
				}

				/** 在需要排序呦列表上使用Collection.sort()方法 */
				Collections.sort(contacts, nameComparator);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
        }
    
    }
    
    final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    	@Override
        public final boolean onScroll(MotionEvent startX, MotionEvent endX, float distanceX, float distanceY) {
        	// Android reports distance as the previous position minus the current one, so
        	// subtracting it adds up how far the finger has moved since the first scroll.
        	scrollOffsetX -= distanceX;
        	scrollOffsetY -= distanceY;
        	float offsetX = scrollOffsetX;
        	
            // The default returns false, so scrolls are tracked but not consumed, and the
            // activity's normal touch handling still runs.
            return super.onScroll(startX, endX, distanceX, distanceY);
        }
    }
    
    /**
     * The lettered hooks of AContacterActivity are overridden as final no-ops; only
     * startLoadingContacts does work.
     */
    @Override
    protected final void onHookB() {}
    
    @Override
    protected final void onHookC() {}
    
    @Override
    protected final void onHookD() {}
    
    @Override
    protected final void onHookE() {}
    
    @Override
    protected final void onHookF() {}
    
    /**
     * Creates a fresh task on each call, because one AsyncTask instance can only be executed once.
     */
    @Override
    protected final void startLoadingContacts() { TaskExecutor.execute(new LoadContactsTask()); }
    
    @Override
    protected final void onHookG() {}
    
    @Override
    protected final void onHookH() {}
}
