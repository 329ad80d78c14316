/*
 * Lists the phone's contacts, each marked as invitable, addable or already added, and reloads them
 * when contact-related broadcasts arrive. If LoginPrefs shows that system contacts were never
 * synced and AccountManager reports none, SyncContactsTask first syncs through ContactManager
 * behind a blocking dialog, records the sync in LoginPrefs and then loads. Otherwise the list
 * loads at once. Every load goes through LoadContactsTask, which reads contacts off the UI thread
 * and swaps them into the shared contacts field on the UI thread before notifying the adapter. The
 * broadcast receiver registered in onCreate is unregistered in onDestroy.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.SimpAndroidContact;
import com.jaldato.bdv8.net.TaskExecutor;

import java.util.List;

public class MobileAddrBookActivity extends ActivitySupport {

	private ListView contactList;
	private Button confirmButton;
	private ProgressBar progressBar;
	private ContactAdapter adapter;
	private ContactChangeReceiver receiver;
	
	/**
	 * Read by ContactAdapter and replaced only in LoadContactsTask.onPostExecute on the UI thread;
	 * it is null until the first load completes, and getCount treats that as zero rows.
	 */
	List<?> contacts = null;
	private ContactManager contactManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cx_mobile_addr_book_activity);

		// Must be set before any loadContacts call, because LoadContactsTask reads it on the
		// background thread.
		contactManager = ContactManager.getInstance(this);
		
		contactList = (ListView)this.findViewById(R.id.inviter_contact_list);
		confirmButton = (Button)this.findViewById(R.id.back_clickbt);
		progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
		
		confirmButton.setOnClickListener(clickListener);
		
		adapter = new ContactAdapter(this);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(itemClickListener);

		//加载联系人
		boolean isSynced = LoginPrefs.getInstance(mContext).getConfig().isHasSyncedSysContacter();
		// There are three paths. Already synced loads at once. Not synced, with AccountManager
		// reporting more than zero system contacts, also loads at once. Not synced with zero or
		// fewer starts the one-time sync, which loads when it finishes.
		if (!isSynced) {
			// init runs before getSysContactCount, which reads through AccountManager.
			AccountManager.init(mContext);
			int sysContactCount = AccountManager.getSysContactCount();
			if (sysContactCount <= 0) {
				TaskExecutor.execute(new SyncContactsTask());
			} else {
				loadContacts();
			}
		} else {
			loadContacts();
		}
		// 2，注册联系人状态变化广播
		receiver = new ContactChangeReceiver();
		// roster.added, roster.updated, roster.subscribe and action_android_contacter_changed
		// reload the list; the other registered actions reach the receiver but leave the list as
		// it is.
		IntentFilter filter = new IntentFilter();
		filter.addAction("roster.added");
		filter.addAction("roster.deleted");
		filter.addAction("roster.presence.changed");
		filter.addAction("roster.updated");
		filter.addAction("roster.subscribe");
		filter.addAction("roster.newmessage");
		filter.addAction("action_sys_msg");
		filter.addAction("action_reconnect_state");
		filter.addAction("action_android_contacter_changed");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(receiver, filter);
	}
	
	private View.OnClickListener clickListener =new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> contentView, View view, int position, long id) {  
        }
	}; 
	
	private final class ContactAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ContactAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public final int getCount() {
			return contacts == null ? 0 : contacts.size();
		}

		public final Object getItem(int position) {
			return contacts.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {

			ContactViewHolder holder = null;
			
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(R.layout.cx_mobile_addr_book_item, null);
				holder.name = (TextView)convertView.findViewById(R.id.contact_item_name);
				holder.status = (TextView)convertView.findViewById(R.id.contact_item_status);

				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			
			if (contacts== null || contacts.size() == 0) {
				return null;
			}
			
			// Every element of contacts is cast to SimpAndroidContact, so getContacts has to
			// return that type for rows to render.
			SimpAndroidContact contact = (SimpAndroidContact) contacts.get(position);
			String nickName = contact.getName();
			holder.name.setText(nickName);
			
			// The status chooses both the label text and its color; only the values 0, 1 and 2 set
			// them.
			if (contact.getStatus() == 0) {		// 未邀请
				holder.status.setTextColor(Color.BLUE);
				holder.status.setText("邀请");
			} else if (contact.getStatus() == 1) {// 未添加
				holder.status.setTextColor(getResources().getColor(R.color.light_orange_link));
				holder.status.setText("+添加");
			} else if(contact.getStatus() == 2){// 已添加
				holder.status.setTextColor(getResources().getColor(R.color.light_gray_link));
				holder.status.setText("已添加");
			}
			return convertView;
		}

		final class ContactViewHolder {
			TextView name;
			TextView status;
		}
	}
	
	private final class ContactChangeReceiver extends BroadcastReceiver {
		/**
		 * Runs on the main thread for each registered broadcast, and every loadContacts call here
		 * starts a new LoadContactsTask. Several broadcasts in a row start several loads, and
		 * whichever finishes last sets the list.
		 */
		public final void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			intent.getParcelableExtra("lovesong_user");
			intent.getSerializableExtra("notice");
			if ("roster.added".equals(action))
            {
				// 0，刷新联系人列表
				loadContacts();
            }else if ("roster.presence.changed".equals(action)) {
            	// 1, 联系人状态改变：如上线
			}else if ("roster.updated".equals(action)) {
				// 2，联系人更新
				loadContacts();
			}else if ("roster.subscribe".equals(action)) {
				// 3，联系人订阅消息
				loadContacts();
			}else if ("roster.newmessage".equals(action)) {
				// 4，收到联系人（或群组）消息
			}else if ("action_reconnect_state".equals(action)) {
				// 5，连接状态改变
				intent.getBooleanExtra("reconnect_state", true);
			}else if ("action_android_contacter_changed".equals(action)) {
				//手机联系人状态变化
				loadContacts();
			
			}
		}		
	}

	/**
	 * Each call creates a fresh task, since an AsyncTask instance can be executed only once.
	 */
	private void loadContacts() {
		new LoadContactsTask().execute();
	}

	private final class SyncContactsTask extends AsyncTask<Object, Object, Integer>{
		private ProgressDialog dialog;
		
		public SyncContactsTask() {
			// The dialog can be dismissed neither by back nor by an outside touch, so the user
			// waits until the sync finishes.
			this.dialog = new ProgressDialog(mContext);
			this.dialog.setTitle("请稍等");
			this.dialog.setMessage("首次同步手机联系人，请稍候...");
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.dialog.show();
		}
		
		@Override
		protected Integer doInBackground(Object... params) {
			// The returned 0 is never read; onPostExecute reloads whatever the result is.
			ContactManager.getInstance(mContext).syncContacts();
			return 0;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			this.dialog.dismiss();
			// Saving the flag makes later launches skip the sync check and load directly.
			LoginPrefs.getInstance(mContext).getConfig().setHasSyncedSysContacter(true);
			LoginPrefs.getInstance(mContext).saveConfig();
			
			//加载联系人
			loadContacts();
		}		
	}
	
	private final class LoadContactsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled on the background thread and published to contacts only in onPostExecute, so the
		 * adapter never reads a list that is still being assigned from another thread.
		 */
		private List<?> loaded;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			//获取联系人
			loaded = contactManager.getContacts();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Hides the spinner once the first load finishes; later reloads leave it hidden.
			progressBar.setVisibility(View.GONE);
			contacts = loaded;
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, the receiver would stay registered after destruction and its loadContacts
		// calls would keep touching the destroyed activity's views.
		unregisterReceiver(receiver);
	}
}
