/*
 * Shows the current user's shared-video records and lets them pick customers to share one video
 * with. onCreate takes the VideoInfo from the intent, rewrites its Video_NetPath from its ID and
 * the logged-in UID, and keeps that link in shareUrl. The main list shows videos through
 * VideoListAdapter, while a focusable popup inflated from customer_select lists selectedCustomers
 * through CustomerAdapter. Each onResume fires two requests through TaskExecutor: code 28 is
 * answered by statisticsCallback and code 26 by listCallback. Click handlers and callbacks are
 * separate classes holding this activity, and they can reach its package-visible fields.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.ShareDetail;
import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.RequestTask.ResultCallback;
import com.jaldato.bdv8.net.TaskExecutor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享视频的页面
 */
public class ShareVideoActivity extends Activity {

	private Button cancelButton, confirmButton, addButton, removeButton;
	EditText nameEditText, mobileEditText;
	private ListView customerListView, popupListView;
	TextView titleView;

	private CustomerAdapter customerAdapter;
	VideoListAdapter videoAdapter;

	String shareUrl;

	LoginConfig loginConfig;

	ShareDetail shareDetail;

	/**
	 * Both lists start empty rather than null, so the adapters report zero rows until entries are
	 * added and the adapters are refreshed.
	 */
	ArrayList<Object> selectedCustomers = new ArrayList<Object>();
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	VideoInfo video;

	PopupWindow popupWindow;
	private TextView popupTitleView;

	private DataContainer dataContainer = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be present in the intent, because onCreate dereferences it unconditionally below.
		video = (VideoInfo) getIntent().getSerializableExtra("video");
		dataContainer = DataContainer.getInstance(this);

		loginConfig = LoginPrefs.getInstance(ShareVideoActivity.this).getConfig();

		setContentView(R.layout.share);

		cancelButton = (Button) findViewById(R.id.backButton);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		addButton = (Button) findViewById(R.id.addButton);
		removeButton = (Button) findViewById(R.id.removeButton);
		nameEditText = (EditText) findViewById(R.id.nameEditText);
		mobileEditText = (EditText) findViewById(R.id.mobileEditText);
		customerListView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.titleTextView);

		videoAdapter = new VideoListAdapter(ShareVideoActivity.this);
		// Despite its name, customerListView shows videos; customers appear in popupListView
		// inside the popup.
		customerListView.setAdapter(videoAdapter);

		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(confirmListener);
		addButton.setOnClickListener(addListener);
		removeButton.setOnClickListener(removeListener);

		// 弹出窗口
		LayoutInflater flater = getLayoutInflater();
		ViewGroup view = (ViewGroup) flater.inflate(R.layout.customer_select, null);
		// The content view is inflated with no parent and the window sizes itself to that content;
		// the last argument makes the window focusable so its list can take input.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true); // 使弹出窗口可获得焦点
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 使点击屏幕其它区域能消失

		customerAdapter = new CustomerAdapter(ShareVideoActivity.this);
		popupListView = (ListView) view.findViewById(R.id.listView);
		popupListView.setAdapter(customerAdapter);
		popupTitleView = (TextView) view.findViewById(R.id.popupTitleTextView);
		// Row taps in the popup go to ShareVideoContactPickListener, which receives this activity.
		popupListView.setOnItemClickListener(new ShareVideoContactPickListener(ShareVideoActivity.this));

		// Overwrites whatever link the intent carried. loginConfig must be loaded first because
		// the UID goes into the query string; afterwards shareUrl and Video_NetPath hold the same
		// link.
		video.Video_NetPath = "http://media.example/Videos.aspx?ID=" + video.ID + "&UID="
				+ loginConfig.getUID();
		shareUrl = video.Video_NetPath;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so each return to this screen triggers
		// fresh statistics and list requests.
		RequestTask t1 = new RequestTask(this, statisticsCallback);
		TaskExecutor.execute(t1, 28, loginConfig.getUID(), 0);

		RequestTask t2 = new RequestTask(this, listCallback);
		TaskExecutor.execute(t2, 26, loginConfig.getUID(), 0);
	}

	ResultCallback sendCallback = new ShareVideoResultCallback(this);

	private ResultCallback listCallback = new ShareVideoListCallback(this);

	private ResultCallback statisticsCallback = new ShareVideoStatsCallback(this);

	/**
	 * Each row shows one entry of videos: the recipient name and phone, the title, the send
	 * channel and the date part of CreateTime.
	 */
	final class VideoListAdapter extends BaseAdapter {
		final class VideoViewHolder {
			TextView titleView, descriptionView, titleTextView, typeView, timeView;
		}

		private LayoutInflater inflater;

		public VideoListAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return videos == null ? 0 : videos.size();
		}

		@Override
		public final Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Looked up before view recycling, so every row, new or reused, is filled from the
			// same entry.
			VideoInfo videoInfo = videos.get(position);
			VideoViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_customer_video, null);
				viewHolder = new VideoViewHolder();
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.toNameTextView);
				viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.toPhoneTextView);
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextTextView);
				viewHolder.typeView = (TextView) convertView.findViewById(R.id.typeTextView);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeTextView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VideoViewHolder) convertView.getTag();
			}
			viewHolder.titleView.setText(videoInfo.toName);
			String phoneNumStr = videoInfo.toPhoneNb;
			viewHolder.descriptionView.setText(phoneNumStr);
			viewHolder.titleTextView.setText(videoInfo.Title);
			int sendWay = 0;
			// A null or non-numeric sendWay throws NumberFormatException and leaves sendWay at 0,
			// so such a record is labelled as SMS.
			try {
				sendWay = Integer.parseInt(videoInfo.sendWay);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String way = "";
			// 0 maps to SMS, 1 to WeChat and 2 to QQ; any other number leaves the label empty.
			switch (sendWay) {
			case 0:
				way = "短信";
				break;
			case 1:
				way = "微信";
				break;
			case 2:
				way = "QQ";
				break;
			default:
				break;
			}

			viewHolder.typeView.setText(way);

			// 只显示日期部分
			String time = videoInfo.CreateTime;
			// Keeps the text before the first space, so "<date> <time>" shows only the date, and a
			// value without a space is shown whole.
			String[] timeStrArr = time.split(" ");
			viewHolder.timeView.setText(timeStrArr[0]);

			return convertView;
		}

	}

	/**
	 * Backs the popup list with selectedCustomers and reads that field on each call. Rows show the
	 * name, three spaces and the remark, the same text as the multi-select screen.
	 */
	private final class CustomerAdapter extends BaseAdapter {
		final class ViewHolder {
			CheckedTextView checkedTextView;
		}

		private LayoutInflater inflater;

		public CustomerAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return selectedCustomers == null ? 0 : selectedCustomers.size();
		}

		@Override
		public final Object getItem(int position) {
			return selectedCustomers.get(position);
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
				convertView = inflater.inflate(R.layout.item_selected_customer, null);
				viewHolder.checkedTextView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (selectedCustomers == null || selectedCustomers.size() == 0) {
				return null;
			} else {
				CustomerInfo customer = (CustomerInfo) selectedCustomers.get(position);
				StringBuilder sb = new StringBuilder();
				sb.append(customer.name).append("   ").append(customer.remark);
				viewHolder.checkedTextView.setText(sb.toString());
			}
			return convertView;
		}

	}

	/**
	 * Created during construction, before onCreate, with a reference to this activity; onCreate
	 * attaches these listeners to the buttons.
	 */
	private OnClickListener cancelListener = new ShareVideoCloseListener(this);

	private OnClickListener confirmListener = new ShareVideoSmsListener(this);

	String pendingText = "";

	private OnClickListener addListener = new ShareVideoSelectCustomerListener(this);

	private OnClickListener removeListener = new ShareVideoSelectSourceListener(this);

	/**
	 * Returns {"toName": name, "toMobile": mobile} as text, or the empty string if JSONObject
	 * throws. It is static and package-visible, so other classes in the package can call it
	 * without an instance.
	 */
	static String buildRecipientJson(CustomerInfo customer) {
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

	// 查询系统联系人所用的列
	private static final String[] PROJECTION = new String[] { "display_name", "data1", "photo_id", "contact_id" };

}
