/*
 * Lets the user tick customers in a multi-choice list and send them an SMS. The "witch" extra
 * picks where the list comes from: 0 starts ShareCustomerLoadTask, and 1 reads phone contacts
 * synchronously into customers, deduplicated by name and mobile. Any other value leaves the list
 * empty. Button handlers and the request callback are separate classes given this activity, and
 * they can reach its package-visible fields such as customers, selectedCustomers and
 * recipientsJson. sendToSelectedCustomers expects selectedCustomers to be filled first. It turns
 * them into a JSON recipient array and an sms: URI, and the "from" extra decides whether a request
 * with code 27 is also sent.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.RequestTask.ResultCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCustomerMultiSelActivity extends Activity {

	private Context context;
	ListView listView;
	private Button confirmButton, selectAllButton, sendButton, backButton;
	CustomerAdapter adapter;

	LoginConfig loginConfig;
	ArrayList<Object> customers = null;
	ArrayList<Object> selectedCustomers = null;

	DataContainer dataContainer = null;

	/**
	 * Opened with "[" here; sendToSelectedCustomers appends one object per selected customer and
	 * then the closing "]", so the text is only a complete array after that method has run.
	 */
	String recipientsJson = "[";

	/**
	 * It is -1 when the extra is absent, and in that case sendToSelectedCustomers neither sends
	 * anything nor finishes the activity.
	 */
	int from = -1;// 来源：0为分享视频，1为分享传入的文本

	VideoInfo video;
	
	private int mode;
	
	/**
	 * Column order matters because loadContacts reads the columns by index: 0 is the display name,
	 * 1 the phone number (data1 of a Phone row), 2 the photo id and 3 the contact id.
	 */
	private static final String[] PROJECTION = new String[] { "display_name", "data1", "photo_id", "contact_id" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharecustomer);
		context = this;
		listView = (ListView) findViewById(R.id.customerListView);
		confirmButton = (Button) findViewById(R.id.selectAllButton);
		selectAllButton = (Button) findViewById(R.id.deselectAllButton);
		sendButton = (Button) findViewById(R.id.sendButton);
		backButton = (Button) findViewById(R.id.backButton);

		confirmButton.setOnClickListener(confirmListener);
		selectAllButton.setOnClickListener(selectAllListener);
		sendButton.setOnClickListener(sendListener);
		backButton.setOnClickListener(backListener);

		adapter = new CustomerAdapter(context);
		listView.setAdapter(adapter);
		// Multiple choice mode makes the ListView keep each row's checked state itself, so the
		// adapter below only supplies row text.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		dataContainer = DataContainer.getInstance(context);
		loginConfig = LoginPrefs.getInstance(ShareCustomerMultiSelActivity.this).getConfig();
		
		// 模式
		mode = getIntent().getIntExtra("witch", -1);
		// 来源：0为分享视频，1为分享传入的文本
		from = getIntent().getIntExtra("from", -1);
		// This is read only by the from == 0 branch of sendToSelectedCustomers.
		video = (VideoInfo) getIntent().getSerializableExtra("video");

		switch (mode) {
		case 0:
			// customers is still null at this point, so the adapter reports zero rows until
			// something assigns the list and refreshes it.
			ShareCustomerLoadTask task = new ShareCustomerLoadTask(this);
			task.execute();
			break;

		case 1:
			// 获取系统联系人
			customers = new ArrayList<Object>();
			// This runs synchronously on the UI thread, photo decoding included, and the list is
			// refreshed once afterwards.
			loadContacts(customers);
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the activity's customers field on every call, so replacing or changing that list only
	 * shows up after notifyDataSetChanged.
	 */
	final class CustomerAdapter extends BaseAdapter {
		public CustomerAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		final class ViewHolder {
			CheckedTextView checkedTextView;
		}

		private LayoutInflater inflater;

		@Override
		public final int getCount() {
			return customers == null ? 0 : customers.size();
		}

		@Override
		public final Object getItem(int position) {
			return customers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_checked_customer, null);
				viewHolder.checkedTextView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (customers == null || customers.size() == 0) {
				return null;
			} else {
				// Each entry is cast to CustomerInfo. The row text is the name, three spaces and
				// the remark, and a null remark prints as the word null through StringBuilder.
				CustomerInfo customer = (CustomerInfo) customers.get(position);
				StringBuilder sb = new StringBuilder();
				sb.append(customer.name).append("   ").append(customer.remark);
				viewHolder.checkedTextView.setText(sb.toString());
			}
			return convertView;
		}

	}

	/**
	 * These fields are set while the activity is constructed, before onCreate runs, and each
	 * handler holds a reference to this activity; onCreate only attaches them to buttons.
	 */
	private OnClickListener backListener = new ShareCustomerCloseListener(ShareCustomerMultiSelActivity.this);

	private OnClickListener confirmListener = new ShareCustomerSelectAllListener(ShareCustomerMultiSelActivity.this);

	private OnClickListener selectAllListener = new ShareCustomerDeselectAllListener(ShareCustomerMultiSelActivity.this);

	private OnClickListener sendListener = new ShareCustomerConfirmListener(ShareCustomerMultiSelActivity.this);

	ResultCallback taskCallback = new ShareCustomerResultCallback(this);

	/** loads contacts, and then add these contacts, which doesn't exist alread */
	private void loadContacts(ArrayList<Object> customers) {

		ContentResolver cr = getContentResolver();
		// The query yields one row per phone number, so a contact with two numbers becomes two
		// customers; rows come back ordered by the provider's sort_key.
		Cursor pCur = cr.query(Phone.CONTENT_URI, PROJECTION, null, null, "sort_key ASC");

		// 获取当前日期
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		// Built once per call and shared by every imported contact as createTime, in the form
		// year-MM-dd HH:mm:ss. Calendar.MONTH counts from 0, hence month + 1, so the first month
		// prints as 01.
		StringBuilder now = new StringBuilder();
		now.append(year).append("-");
		now.append(String.format("%02d", (month + 1))).append("-");
		now.append(String.format("%02d ", day));
		now.append(String.format("%02d:", hour));
		now.append(String.format("%02d:", minute));
		now.append(String.format("%02d", second));

		if (pCur != null) {
			while (pCur.moveToNext()) {
				String number = pCur.getString(1);
				// Rows without a number are dropped before any photo lookup.
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				String name = pCur.getString(0);
				Long contactId = pCur.getLong(3);
				Long photoId = pCur.getLong(2);

				// 获取图像
				Bitmap bm = null;
				// Only a positive photo id opens and decodes the contact's photo stream; if
				// decoding fails, bm stays null and no photo is set.
				if (photoId > 0) {
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
					InputStream input = Contacts.openContactPhotoInputStream(cr, uri);
					bm = BitmapFactory.decodeStream(input);
				}

				// 如果名字为空或者号码为空，跳出本次循环，读取下条记录
				if (name == null || name.equals("") || number == null || number.equals("")) {
					continue;
				}
				CustomerInfo customer = new CustomerInfo();
				customer.name = new String(name);
				// Spaces are removed first, then every "+86" anywhere in the string. For example,
				// "+86 123 4567" becomes "+861234567" and then "1234567".
				number = number.replace(" ", "");
				number = number.replace("+86", "");
				customer.mobile = new String(number);
				// These are fixed defaults for a contact imported from the phone; updateTime comes
				// from DateUtil, while createTime uses the local timestamp built above.
				customer.source = 1;
				customer.state = 0;
				customer.level = "A1";
				customer.category = "1类";
				customer.createTime = now.toString();
				customer.birthday = "1980-06-06";
				customer.updateTime = DateUtil.getNow();
				if (bm != null) {
					customer.photo = bm;
				}

				// A contact whose name and cleaned number both match an entry already in the list
				// is skipped, so one number stored twice under the same name appears once.
				addCustomerIfAbsent(customers, customer);
			}
			try {
				pCur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Linear scan, so loading n contacts costs up to n squared comparisons. The new customer needs
	 * a non-null name and mobile, which loadContacts guarantees, and every existing element must
	 * be a CustomerInfo. Returns false without adding when a match is found.
	 */
	private static boolean addCustomerIfAbsent(ArrayList<Object> customers, CustomerInfo customer) {
		for (Object o : customers) {
			CustomerInfo c2 = (CustomerInfo) o;
			if (customer.name.equals(c2.name) && customer.mobile.equals(c2.mobile))
				return false;
		}

		customers.add(customer);
		return true;
	}

	/**
	 * build customer information into json object
	 */
	private static String buildRecipientJson(CustomerInfo customer) {
		// Produces text such as {"toName":"Ann","toMobile":"1234567"}; if JSONObject throws, the
		// empty string is returned instead.
		String json = "";
		JSONObject jo = new JSONObject();
		try {
			jo.put("toName", customer.name);
			jo.put("toMobile", customer.mobile);
			json = jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/** builds the recipient list of the selected customers and opens the sms app */
	void sendToSelectedCustomers() {
		// For customer A with mobile 111 and B with 222, this ends with the URI "sms:111;222;" and
		// recipientsJson "[{A},{B}]"; the trailing semicolon is kept.
		StringBuilder mobiles = new StringBuilder();
		for (int i = 0; i < selectedCustomers.size(); i++) {
			CustomerInfo customer = (CustomerInfo) selectedCustomers.get(i);
			// A customer without a mobile is left out of the SMS recipients but still gets an
			// entry in recipientsJson.
			if (customer.mobile != null && !customer.mobile.equals("")) {
				mobiles.append(customer.mobile).append(";");
			}
			// 最后一个联系人后面不加逗号
			if (i == selectedCustomers.size() - 1) {
				recipientsJson = recipientsJson + buildRecipientJson(customer);
			} else {
				recipientsJson = recipientsJson + buildRecipientJson(customer) + ",";
			}
		}
		recipientsJson = recipientsJson + "]";

		// from == 0 reports the share with request code 27, passing the user id, video id,
		// recipient array, title and two zeros. It then opens the SMS app with the video title and
		// link, so video must have been passed in.
		if (from == 0) {
			RequestTask task = new RequestTask(this, taskCallback);
			task.execute(27, loginConfig.getUID(), video.ID, recipientsJson, video.Title, 0, 0);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobiles.toString()));
			intent.putExtra("sms_body", "示例视频" + video.Title + "\n" + video.Video_NetPath);
			startActivity(intent);
			finish();
		} else if (from == 1) {
			// from == 1 sends whatever text arrived in the "content" extra. Both branches finish
			// after handing off to the SMS app.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobiles.toString()));
			intent.putExtra("sms_body", getIntent().getStringExtra("content"));
			startActivity(intent);
			finish();
		}
	}

}
