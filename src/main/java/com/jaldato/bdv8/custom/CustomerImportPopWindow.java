/*
 * Activity that reads the phone's contacts into a multi-select list so chosen entries can be
 * imported as customers. onCreate fills the list synchronously from the Contacts provider, one
 * entry per phone row that has a number, then notifies ContactAdapter. Each entry becomes a
 * CustomerInfo with fixed defaults and a shared creation timestamp. Entries with the same name and
 * cleaned number are dropped. importSelected runs ImportTask, and the buttons are wired to
 * listener objects built with this activity.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.DateUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class CustomerImportPopWindow extends Activity {

	Context context;
	ListView listView;
	ContactAdapter adapter;
	DataContainer dataContainer = null;

	/**
	 * Filled in onCreate before any listener can run. The adapter reads it directly by list
	 * position.
	 */
	ArrayList<DataContainer.CustomerInfo> contacts = null;

	private Button backButton;
	private Button importCancelButton;
	private Button importConfirmButton;
	private Button selectAllButton;

	/**
	 * Column order matters: loadContacts reads index 0 as name, 1 as number, 2 as photo id and 3
	 * as contact id.
	 */
	private static final String[] contactProjection = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_customer);
		context = this;
		dataContainer = DataContainer.getInstance(context);
		listView = (ListView) findViewById(R.id.customer_list);
		importCancelButton = (Button) findViewById(R.id.customer_action_ok);
		importConfirmButton = (Button) findViewById(R.id.customer_action_cancel);
		selectAllButton = (Button) findViewById(R.id.customer_action_select_all);
		backButton = (Button) findViewById(R.id.titlebar_button_cancel);

		importCancelButton.setOnClickListener(confirmClickListener);
		importConfirmButton.setOnClickListener(cancelClickListener);
		selectAllButton.setOnClickListener(importClickListener);
		backButton.setOnClickListener(backClickListener);

		adapter = new ContactAdapter(context);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		contacts = new ArrayList<DataContainer.CustomerInfo>();
		// Runs on the main thread inside onCreate, so a large address book delays the first draw.
		// notifyDataSetChanged then shows the filled list.
		loadContacts(contacts);
		adapter.notifyDataSetChanged();
	}

	private View.OnClickListener backClickListener = new DeselectAllListener(this);

	private View.OnClickListener confirmClickListener = new ImportClickListener(this);

	private View.OnClickListener cancelClickListener = new ImportCancelListener(this);

	private View.OnClickListener importClickListener = new SelectAllListener(this);

	void importSelected() {
		new ImportTask(this).execute();
	}

	private void loadContacts(ArrayList<DataContainer.CustomerInfo> contacts) {
		ContentResolver resolver = context.getContentResolver();
		Cursor numCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				contactProjection, null, null, null);

		// One timestamp, yyyy-MM-dd HH:mm:ss in 24-hour time, is built before the loop, so every
		// imported contact shares the same createDate. Month index 0 becomes 01.
		Calendar calendar = Calendar.getInstance();
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DATE);
		int h = calendar.get(Calendar.HOUR_OF_DAY); // 24小时计时
		int mm = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		StringBuilder currentDate = new StringBuilder();
		currentDate.append(y).append("-");
		currentDate.append(String.format("%02d", m + 1)).append("-");
		currentDate.append(String.format("%02d ", d));
		currentDate.append(String.format("%02d:", h));
		currentDate.append(String.format("%02d:", mm));
		currentDate.append(String.format("%02d", s));

		if (numCursor != null) {
			while (numCursor.moveToNext()) {
				String number = numCursor.getString(1);

				// Rows without a number are skipped before any photo is loaded.
				if (TextUtils.isEmpty(number))
					continue;
				String name = numCursor.getString(0);
				Long contactId = numCursor.getLong(3);
				Long photoId = numCursor.getLong(2);
				Bitmap contactPhoto = null;
				// photoid 大于0 表示联系人有头像
				if (photoId > 0) {
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactId);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
				}

				if (name != null && !name.equals("") && number != null
						&& !number.equals("")) {
					DataContainer.CustomerInfo contact = new DataContainer.CustomerInfo();
					contact.name = new String(name);
					// Spaces are removed first so +86 can then be stripped as one piece: "+86 138
					// 0000 0000" becomes "13800000000". Only the literal +86 is removed.
					number = number.replace(" ", "");
					number = number.replace("+86", "");
					contact.mobile = new String(number);
					// Every import gets these same defaults, including the birthday 1980-06-06.
					// extra holds DateUtil's current date-time.
					contact.kind = 1;
					contact.source = 0;
					contact.priority = "A1"; // 评级
					contact.job = "1类"; // 职业类别
					contact.createDate = currentDate.toString();
					contact.birthday = "1980-06-06";
					contact.extra = DateUtil.getCurrentDateTime();
					if (contactPhoto != null) {
						contact.headPic = contactPhoto;
					}
					addIfAbsent(contacts, contact);
				}
			}
			try {
				numCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Linear scan that compares name and mobile exactly. It appends and returns true only when no
	 * earlier entry matches, so the first of any duplicates is kept. Total cost grows with the
	 * square of the number of contacts.
	 */
	private static boolean addIfAbsent(
			ArrayList<DataContainer.CustomerInfo> list,
			DataContainer.CustomerInfo contact) {

		boolean absent = true;
		for (DataContainer.CustomerInfo model : list) {
			if (contact.name.equals(model.name) && contact.mobile.equals(model.mobile)) {
				absent = false;
				break;
			}
		}

		if (absent) {
			list.add(contact);
		}

		return absent;
	}

	final class ContactAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ContactAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return (contacts == null ? 0 : contacts.size());
		}

		@Override
		public final Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ContactHolder holder = null;
			if (convertView == null) {
				holder = new ContactHolder();
				convertView = inflater.inflate(R.layout.custom_import_item,
						null);
				holder.textView = (CheckedTextView) convertView
						.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ContactHolder) convertView.getTag();
			}

			if (contacts != null && contacts.size() != 0) {
				DataContainer.CustomerInfo contact = contacts.get(position);
				String text = new StringBuilder(String.valueOf(contact.name))
						.append("   ").append(contact.mobile).toString();
				holder.textView.setText(text);
			}else{
				convertView = null;
			}

			return convertView;
		}

		final class ContactHolder {
			CheckedTextView textView;
		}
	}
}
