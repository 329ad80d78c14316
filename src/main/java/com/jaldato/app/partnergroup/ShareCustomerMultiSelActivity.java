/*
 * Lets the user pick several customers and share to them by SMS. onCreate reads a mode from the
 * "witch" extra: 0 starts LoadCustomersTask, 1 reads the phone's contacts into contacts
 * synchronously, and any other value leaves the list empty. Fields such as contacts,
 * selectedContacts and json are package-visible. shareToSelected expects selectedContacts to be
 * filled before it runs. It turns that list into a semicolon-joined number list and a JSON array,
 * then uses the "from" extra to open the SMS app with a video link or with the caller's own text.
 */
package com.jaldato.app.partnergroup;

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
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCustomerMultiSelActivity extends Activity {

	ListView contactList;
	ShareCustomerAdapter adapter;
	private Context context;
	
	ArrayList<Object> contacts = null;
	ArrayList<Object> selectedContacts = null;
	
	DataContainer dataContainer = null;
	LoginConfig loginConfig;

	private Button confirmButton;
	private Button cancelButton;
	private Button inviteButton;
	private Button backButton;

	String json = "[";
	private int mode;
	int sourceType = -1;
	VideoInfo video;
	
	/**
	 * The order matters because loadContacts reads the columns by index: 0 is the name, 1 the
	 * number, 2 the photo id and 3 the contact id.
	 */
	private static final String[] contactProjection = new String[] {
		Phone.DISPLAY_NAME,
		Phone.NUMBER,
		Phone.PHOTO_ID,
		Phone.CONTACT_ID
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_multi_select);
		
		context = this;
		contactList = (ListView) findViewById(R.id.customerlist);
		confirmButton = (Button) findViewById(R.id.selectall);
		cancelButton = (Button) findViewById(R.id.cancel);
		inviteButton = (Button) findViewById(R.id.invite);

		//返回
		backButton = (Button) findViewById(R.id.back);

		confirmButton.setOnClickListener(confirmClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		inviteButton.setOnClickListener(inviteClickListener);
		backButton.setOnClickListener(backClickListener);

		adapter = new ShareCustomerAdapter(this, context);
		contactList.setAdapter(adapter);
		// Multiple choice lets the list hold several checked rows at once.
		contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		dataContainer = DataContainer.getInstance(context);
		loginConfig = LoginPreferences.getInstance(ShareCustomerMultiSelActivity.this).getConfig();
		
		mode = getIntent().getIntExtra("witch", -1);
		// "from" selects the SMS text in shareToSelected, and "video" must be present there when
		// from is 0.
		sourceType = getIntent().getIntExtra("from", -1);
		video = (VideoInfo) getIntent().getSerializableExtra("video");
		
		switch (mode) {
		case 0:
			new LoadCustomersTask(this).execute();
			break;
		//从手机通讯录中导入
		case 1:
			contacts = new ArrayList<Object>();
			loadContacts(contacts);
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so these listeners already
	 * exist when onCreate attaches them.
	 */
	private View.OnClickListener backClickListener = new FinishShareClickListener(this);

	private View.OnClickListener confirmClickListener = new SelectAllClickListener(this);
	
	private View.OnClickListener cancelClickListener = new DeselectAllClickListener(this);
	
	private View.OnClickListener inviteClickListener = new ShareConfirmClickListener(this);
	
	ResultCallback callback = new ShareResultCallback(this);

	/**
	 * Fills list with one CustomerInfo per phone row that has both a name and a number, in
	 * sort_key order, and skips name-and-number pairs already present. A null cursor leaves list
	 * unchanged.
	 */
	private void loadContacts(ArrayList<Object> list)
	{		
		ContentResolver resolver = getContentResolver();
		Cursor phones = resolver.query(Phone.CONTENT_URI, contactProjection, 
				null, null, "sort_key ASC"); // 按name排序

		InputStream input = null;
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        StringBuilder time = new StringBuilder();
        time.append(year).append("-");
        time.append(String.format("%02d", month+1)).append("-");
        time.append(String.format("%02d ", day));
        time.append(String.format("%02d:", hour));
        time.append(String.format("%02d:", minute));
        time.append(String.format("%02d", second));
        
		if(phones != null) {
			while(phones.moveToNext()) {			
				String number = phones.getString(1);
				
				if(!TextUtils.isEmpty(number)) {
					String displayName = phones.getString(0);
					Long contactID = phones.getLong(3);
					Long photoID = phones.getLong(2);
					Bitmap photo = null;
					
					// Only rows with a photo id above zero get a decoded bitmap, and the others
					// leave headPic unset.
					if (photoID > 0) {
						input = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
								ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID));			
						photo = BitmapFactory.decodeStream(input);
					}
					
					// 姓名和电话不为空
					if(displayName != null && !displayName.equals("") && number != null && !number.equals("")) {
						CustomerInfo info = new CustomerInfo();
						info.name = new String(displayName);
						// Strips spaces and the +86 prefix, so "+86 12 34" becomes "1234".
						String phone = number.replace(" ", "").replace("+86", "");
						info.mobile = new String(phone);
						info.kind = 1;
						info.source = 0;
						info.priority = "A1";
						info.job = "1类";
						info.createDate = time.toString();
						info.birthday = "1980-06-06";
						info.createDate = DateUtil.getCurrentDateTime();
						if(photo != null) {
							info.headPic = photo;
						}
						// Several rows with the same name and number add only one entry.
						addIfAbsent(list, info);
					}
				}
			}
			// The close is wrapped on its own, so a failure here is only printed.
			try {
				phones.close();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * check already exists
	 */
	private static boolean addIfAbsent(ArrayList<Object> contacts, CustomerInfo c)
	{
		for(Object item : contacts) {
			if(c.name.equals(((CustomerInfo)item).name) && c.mobile.equals(((CustomerInfo)item).mobile))
				return false;
		}
		
		contacts.add(c);
		return true;
	}

	/**
	 * Builds {"toName":..., "toMobile":...} for one customer. On a JSONException it prints the
	 * error and returns an empty string, which the caller appends as is.
	 */
	private static String toJson(CustomerInfo c) {
		JSONObject json = new JSONObject();
		try {
			json.put("toName", c.name);
			json.put("toMobile", c.mobile);
			return json.toString();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return "";
	}

	/**
	 * 将选中的客户拼成JSON数组并通过短信分享
	 */
	void shareToSelected() {
		StringBuilder phones = new StringBuilder();
		// selectedContacts must be non-null. A customer with no mobile still adds a JSON entry but
		// no number.
		for(int i = 0; i < selectedContacts.size(); i++) {
			CustomerInfo info = (CustomerInfo) selectedContacts.get(i);
			if(info.mobile != null && !info.mobile.equals("")) {
				// Each number ends with a semicolon, so two numbers give "a;b;", and this string
				// follows "sms:" in the URI.
				phones.append(info.mobile).append(";");
			}
			// A comma follows every entry but the last, so two customers give [{...},{...}].
			if(i == selectedContacts.size() - 1) {
				json += toJson(info);
			} else {
				json += toJson(info) + ",";
			}
		}
		json += "]";
		
		// Any sourceType other than 0 or 1 does nothing here and leaves the activity open.
		if(sourceType == 0) {
			// Request code 27 goes with the user id, video id, JSON array and title, and callback
			// receives the result.
			new LoadDataTask(this, callback).execute(27, loginConfig.getUID(), video.ID, json, video.Title, 0, 0);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phones.toString()));
			// The body is a fixed prefix, then the video title, a newline and Video_NetPath.
			intent.putExtra("sms_body", "星辰视频" + video.Title + "\n" + video.Video_NetPath);
			startActivity(intent);
			finish();
		} else if(sourceType == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phones.toString()));
			intent.putExtra("sms_body", getIntent().getStringExtra("content"));
			startActivity(intent);
			finish();
		}
	}
}
