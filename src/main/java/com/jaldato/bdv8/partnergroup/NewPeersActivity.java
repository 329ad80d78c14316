/*
 * Lists the account's peers from AccountManager.getPeers in a ListView and keeps that list
 * current. onCreate loads users and starts ContactSyncTask to import phone contacts when the sync
 * flag is unset and no peers exist yet. It then registers RosterReceiver, and most of that
 * receiver's handlers reload users and call notifyDataSetChanged. PeerAdapter reads the shared
 * users field on every call, so each reload must be followed by a refresh on the UI thread.
 * FriendAddTask advances one peer's adding status after a network add or accept, and onDestroy
 * tears down the dialog and receiver that onCreate set up.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.ServerClient;
import com.jaldato.bdv8.net.TaskExecutor;

import java.util.Calendar;
import java.util.List;

import org.jivesoftware.smack.ai;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.g;
import org.jivesoftware.smack.d.j;

public class NewPeersActivity extends ActivitySupport {
	
	private ListView listView = null;
	private Button addButton = null;
	private Button backButton = null;
	private View.OnClickListener backClickListener = new NewPeersBackListener(this);
	private View.OnClickListener addClickListener = new NewPeersAddListener(this);
	private PeerAdapter adapter;
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so both methods depend on
	 * each other for this field.
	 */
	private RosterReceiver receiver;
	/**
	 * Stays null unless the first-run contact sync was started, which onDestroy checks before
	 * touching its dialog.
	 */
	private ContactSyncTask contactTask;
	
	private static final String[] contactProjection = 
		new String[] { "display_name", 
						"data1", 
						"photo_id", 
						"contact_id",
						"data2" };
	
	/**
	 * Peer list read by PeerAdapter; the list itself is only replaced, by onCreate,
	 * ContactSyncTask and the receiver handlers, and each replacement is followed by
	 * notifyDataSetChanged.
	 */
	List<User> users;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imgroups_add);
		
		this.listView = (ListView)this.findViewById(R.id.imgroups_add_listview);
		this.addButton = (Button)this.findViewById(R.id.imgroups_add_btn_add);
		this.backButton = (Button)this.findViewById(R.id.all_header_btn_back);
		
		this.backButton.setOnClickListener(backClickListener);
		this.addButton.setOnClickListener(addClickListener);
		
		this.adapter = new PeerAdapter(this);
		this.listView.setAdapter(adapter);
		
		// Loaded before the sync check so the list shows the peers that already exist;
		// ContactSyncTask reloads it when it finishes.
		users = AccountManager.getInstance(context).getPeers();
		
		// Import is gated twice: the saved synced flag must be false and the peer count must be 0
		// or less. For example, a fresh login with 0 peers starts the task, while 5 existing peers
		// skip it even if the flag is unset.
		if (!LoginPrefs.getInstance(context).getConfig().isHasSyncedSysContacter())
		{
			AccountManager.getInstance(context);
			int contacterCount = AccountManager.getPeerCount();
			if (contacterCount <= 0) {
				contactTask = new ContactSyncTask();
				TaskExecutor.execute(contactTask);
			}
		}
		
		// Shows the users loaded above; a running sync refreshes again from its onPostExecute.
		adapter.notifyDataSetChanged();
		
		receiver = new RosterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("roster.added");
        intentFilter.addAction("roster.deleted");
        intentFilter.addAction("roster.presence.changed");
        intentFilter.addAction("roster.updated");
        intentFilter.addAction("roster.subscribe");
        intentFilter.addAction("roster.newmessage");
        intentFilter.addAction("action_sys_msg");
        intentFilter.addAction("action_reconnect_state");
        intentFilter.addAction("action_android_contacter_changed");
        
        // Registered after the adapter is set because every non-empty handler calls
        // adapter.notifyDataSetChanged.
        this.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Adapter over the outer users field rather than its own copy, so replacing users and calling
	 * notifyDataSetChanged is how the list changes.
	 */
	public final class PeerAdapter extends BaseAdapter {
		private LayoutInflater inflater;						   		
	    private Context context;
	    private Bitmap defaultAvatar;
	    
	    /**
	     * Caches a row's child views so a recycled row skips findViewById.
	     */
	    private final class ViewHolder{
	    	public ImageView avatar;
	    	public TextView nameView;
	    	public TextView statusView;
	    	public Button actionButton;
	    }
	    
		public PeerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            
            // The default head is decoded and rounded once, and every row shows this same
            // defaultAvatar; the decoded source is recycled after rounding.
            Bitmap resAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.contact_head_default);
            defaultAvatar = BitmapUtil.toRoundBitmap(resAvatar, resAvatar.getWidth());
            if (!resAvatar.isRecycled()) {
            	resAvatar.recycle();
        	}
        }

		public int getCount() {
			// users is null if getPeers returned null, and the list then shows no rows.
			if (users == null) {
				return 0;
			}
			else {
				return users.size();
			}
		}

		public Object getItem(int position) {
			return users.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final User peer = users.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.imgroups_add_list_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.imgroups_add_list_item_name);
				holder.avatar = (ImageView)convertView.findViewById(R.id.imgroups_add_list_item_avatar);
				holder.statusView = (TextView)convertView.findViewById(R.id.imgroups_add_list_item_status);
				holder.actionButton = (Button)convertView.findViewById(R.id.imgroups_add_list_item_btn);
				// The row position is stored on the button's tag and rewritten in the reuse
				// branch, because a recycled view may now show a different position than the one
				// it was inflated for.
				holder.actionButton.setTag(new Integer(position));
				holder.actionButton.setOnClickListener(new PeerAdapterClickListener(this));
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
				holder.actionButton.setTag(new Integer(position));
			}
			
			holder.avatar.setImageBitmap(this.defaultAvatar);
			
			// A non-empty nickname wins; a null or "" nickname falls back to getName.
			if (peer.getNickName() != null && !peer.getNickName().equals("")) {
				holder.nameView.setText(peer.getNickName());
			}
			else {
				holder.nameView.setText(peer.getName());
			}
			
			// Adding status picks between an action button and a status text. Statuses 0 and 3
			// show the button with an add or accept label, and 1, 2 and 4 show text instead.
			// FriendAddTask moves 0 to 1 and 3 to 4, so a pressed button becomes text after
			// success. Any other value leaves the recycled row's previous labels and visibility.
			switch (peer.getAddingStatus()) {
			case 0:
				holder.actionButton.setText(R.string.imgroups_peer_add_btn);
				
				holder.statusView.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.statusView.setText(R.string.imgroups_peer_state_accept);
				
				holder.statusView.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				break;
			case 2:
				holder.statusView.setText(R.string.imgroups_peer_state_reject);
				
				holder.statusView.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				break;
			case 3:
				holder.actionButton.setText(R.string.imgroups_peer_accept_btn);
				
				holder.statusView.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.statusView.setText(R.string.imgroups_peer_state_reject);
				
				holder.statusView.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			return convertView;
		}
	}
	
	@Override
	public void onDestroy() {
		// contactTask exists only if the sync was started; its dialog cannot be cancelled by the
		// user, so it is dismissed here if still showing.
		if (contactTask != null && contactTask.progressDialog.isShowing()) {
			contactTask.progressDialog.dismiss();
		}
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}
	
	/**
	 * Runs the add or accept step for one User off the UI thread. Result 0 means success, -1 means
	 * an empty, null or timed-out lookup, and -2 means sendMessage threw.
	 */
	final class FriendAddTask extends AsyncTask {
		private User user;
		
		public FriendAddTask(User user) {
			this.user = user;
		}
		
		@Override
        protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Object... arg0) {
			return this.addFriendInBackground();
		}
	
		@Override
	    protected void onPostExecute(Object o) {
			Integer result = (Integer)o;
			
			super.onPostExecute(result);
			
			// Only on success: status 0 becomes 1 in memory, while status 3 becomes 4 and is also
			// saved through AccountManager.updateAddingStatus. Other statuses are left alone, and
			// the list is refreshed only in this branch.
			if (result == 0) {
				switch (user.getAddingStatus()) {
				case 0:
					user.setAddingStatus(1);
					break;
				case 3:
					user.setAddingStatus(4);
					
					AccountManager.getInstance(NewPeersActivity.this.context);
					AccountManager.updateAddingStatus(user.getId(), Integer.valueOf(4));
					break;
				}
				
				adapter.notifyDataSetChanged();
			}
		}

		private Integer addFriendInBackground() {
			// Starts at 0, so case 3 and any status other than 0 or 3 report success.
			int status = 0;
			switch (user.getAddingStatus()) {
			case 0:
			{
				ServerClient serverClient = new ServerClient(NewPeersActivity.this.context);
				// Looks the peer up by mobile with request 13. For example, a "_TIMEOUT" reply
				// gives -1, and the row keeps its add button.
				String result = serverClient.send(ApiRequest.create(Integer.valueOf(13), user.getMobile()));
				if (result == null || result.equals("") || result.equals("_TIMEOUT"))
				{
					status = -1;
				}
				else
				{
					try {
						// The reply is converted with ChatUtil.toJid and paired with the nickname
						// for sendMessage; an ai thrown there sets -2.
						String peerId = ChatUtil.toJid(result);
						sendMessage(peerId, user.getNickName());
					} catch (ai e) {
						status = -2;
					}
				}
			}
			break;
			
			case 3:
			{
				// Each call starts its own FriendAddThread and returns at once, so this method
				// does not wait for either request before sending the message below.
				startFriendAdd(j.b.subscribed, user.getJID());
				startFriendAdd(j.b.subscribe, user.getJID());
				
				d_2 chatSession = ConnectionManager.getInstance(NewPeersActivity.this.context)
						.getConnection().m().a(user.getJID());
				
				// The message carries a millisecond timestamp formatted "yyyy-MM-dd HH:mm:ss SSS"
				// and content type "0" as properties.
				Calendar cal = Calendar.getInstance();
			    String timestamp = DateUtil.format(cal, "yyyy-MM-dd HH:mm:ss SSS");
			    g message = new g();
			    message.a("immessage.time", (Object) timestamp);
			    message.a("immessage.contenttype", (Object) "0");
			    message.d("我们已经成为好友，可以开始对话了！");
			    try {
					chatSession.a(message);
				} catch (ai e) {
					e.printStackTrace();
				}
				
				// Updates the notice identified by user.getNoticeId() with value 0 and a text
				// built from the peer's user name.
				ContactManager2.getInstance(NewPeersActivity.this.context);
				ContactManager2.updateNotice(user.getNoticeId(), Integer.valueOf(0), "已经同意" + ChatUtil.getUserName(user.getJID()) + "的好友申请");
			}
			break;
			}
			return status;
		}
	}
	
	/**
	 * Imports phone contacts behind a modal dialog. The dialog is built in the constructor, so
	 * onDestroy can reach it through contactTask.
	 */
	private final class ContactSyncTask extends AsyncTask {
		
		private ProgressDialog progressDialog;
		
		public ContactSyncTask() {
			progressDialog = new ProgressDialog(NewPeersActivity.this.context);
	        progressDialog.setTitle("请稍等");
	        progressDialog.setMessage("首次同步手机联系人，请稍候...");
	        // Neither back nor an outside touch closes it; only onPostExecute or onDestroy
	        // dismisses it.
	        progressDialog.setCancelable(false);
	        progressDialog.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
	        progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			ContactManager contactManager = ContactManager.getInstance(NewPeersActivity.this.context);
			// Runs off the UI thread; the returned 0 is constant, so completion alone marks the
			// end of the sync.
			contactManager.syncSystemContacts();
			
			return 0;
		}
		
		@Override
		protected void onPostExecute(Object arg) {
			super.onPostExecute((Integer)arg);
			
			progressDialog.dismiss();
			// Setting and saving the flag here is what stops onCreate from starting the sync
			// again.
			LoginPrefs.getInstance(NewPeersActivity.this.context).getConfig().setHasSyncedSysContacter(true);
			LoginPrefs.getInstance(NewPeersActivity.this.context).saveConfig();
			// Reloads peers after the import so imported contacts appear without waiting for a
			// broadcast.
			users = AccountManager.getInstance(NewPeersActivity.this.context).getPeers();
			
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Maps each registered broadcast action to a handler on the activity; the intent extras are
	 * read but not passed on.
	 */
	private final class RosterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			intent.getParcelableExtra("lovesong_user");
			intent.getSerializableExtra("notice");

			if ("roster.added".equals(action))
	        	onRosterAdded();
			else if ("roster.deleted".equals(action))
	        	onRosterDeleted();
	        else if ("roster.presence.changed".equals(action))
	        	onPresenceChanged();
	        else if ("roster.updated".equals(action))
	        	onRosterUpdated();
	        else if ("roster.subscribe".equals(action)) {
	        	intent.getStringExtra("roster.subscribe.from");
	        	onSubscribeRequest();
	        }
	        else if ("roster.newmessage".equals(action)) {
	        	intent.getStringExtra("noticeId");
	        	onNewMessage();
	        }
	        else if ("action_reconnect_state".equals(action)) {
	        	intent.getBooleanExtra("reconnect_state", true);
	        	onReconnectStateChanged();
	        }
	        else if ("action_android_contacter_changed".equals(action))
	        	onContacterChanged();
		}
	}
	
	/**
	 * Runs the request on a new FriendAddThread and returns immediately without waiting for it.
	 */
	protected final void startFriendAdd(j.b type, String jid)
    {
    	Thread t = new FriendAddThread(this, type, jid);
    	t.start();
    }
    
	/**
	 * Sends over the current connection with to, nickName and null; an ai propagates to the
	 * caller, which FriendAddTask turns into -2.
	 */
	protected final void sendMessage(String to, String nickName) throws ai
	{
		ConnectionManager.getInstance(context).getConnection().n().a(to, nickName, null);
	}
    
	/**
	 * This handler and the others like it reload the whole peer list instead of patching one
	 * entry, so the receiver needs only the action name.
	 */
	protected final void onRosterAdded()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
	
	protected final void onRosterDeleted()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
	
	protected final void onPresenceChanged()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
	
	protected final void onRosterUpdated()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
	
	protected final void onSubscribeRequest()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
	
	protected static void onNewMessage()
	{
	}
	
	protected static void onReconnectStateChanged()
	{
	}
	
	protected final void onContacterChanged()
	{
		users = AccountManager.getInstance(context).getPeers();
		adapter.notifyDataSetChanged();
	}
}
