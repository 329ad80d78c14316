/*
 * Lists the customers kept in DataContainer, lets the user search and filter them, and marks each
 * row with reminder icons drawn from that customer's schedules. onResume reloads the reminder
 * settings, collapses any expanded row and starts CustomerLoadTask and CustomerStatsTask.
 * showCustomers either swaps in a list it is given and refreshes the adapter, or, given null,
 * starts CustomerLoadTask. CustomerAdapter reads customers and customerSettings on every getView,
 * so both must be set before rows are drawn. filterCustomers builds a matching subset of the
 * current list, and loadVisibleImages preloads avatars for the visible range.
 */
package com.jaldato.bdv8.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.CustomerManager;
import com.jaldato.bdv8.im.manager.ListViewConfig;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.CustomerImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import com.jaldato.app.activity.DeleteClickListener;

public class CustomerActivity extends ActivitySupport {
	public DataContainer dataContainer = null;
	private CustomerManager customerManager;
	/**
	 * The list the adapter draws; elements are cast to DataContainer.CustomerInfo, so nothing else
	 * may be stored here.
	 */
	public ArrayList<Object> customers = null;
	int pendingIndex = -1;
	int noticeCount = 0, birthdayCount = 0, renewCount = 0, dueCount = 0;
	private Button clearButton;
	private ImageButton searchButton;
	EditText searchEdit;
	ListView customerList;
	public CustomerAdapter adapter;
	/**
	 * Position whose arrange bar is shown, or -1 for none; getView compares it with each row's
	 * position.
	 */
	public int selectedRow = -1;
	private ListViewConfig customerSettings;
	private int remindDays = 7;
	private int warnDays = 7;
	private View.OnClickListener searchClickListener = new CustomerRemindClickListener(this);
	private View.OnClickListener clearClickListener = new CustomerManagerClickListener(this);
	private TextWatcher searchTextWatcher = new CustomerSearchTextWatcher(this);
	private AdapterView.OnItemClickListener itemClickListener = new CustomerItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new CustomerItemLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer);

		dataContainer = DataContainer.getInstance(this);
		customerManager = CustomerManager.getInstance(this);
		// The list is created before the adapter below, whose constructor hands it to the image
		// loader, so the loader gets a non-null list.
		customers = new ArrayList<Object>();
		customerList = (ListView) findViewById(R.id.customer_list_list);
		clearButton = (Button) findViewById(R.id.customer_clear_button);
		searchButton = (ImageButton) findViewById(R.id.customer_search_button);
		RadioGroup filterGroup = (RadioGroup) findViewById(R.id.customer_filter_group);
		radioAll = (RadioButton) findViewById(R.id.customer_all_radio);
		radioPending = (RadioButton) findViewById(R.id.customer_pending_radio);
		radioDue = (RadioButton) findViewById(R.id.customer_due_radio);
		radioDone = (RadioButton) findViewById(R.id.customer_done_radio);
		statLabel1 = (TextView) findViewById(R.id.customer_stat_label1);
		statLabel2 = (TextView) findViewById(R.id.customer_stat_label2);
		statLabel3 = (TextView) findViewById(R.id.customer_stat_label3);
		statLabel4 = (TextView) findViewById(R.id.customer_stat_label4);
		searchEdit = (EditText) findViewById(R.id.customer_search_edit);

		searchEdit.addTextChangedListener(searchTextWatcher);
		searchButton.setOnClickListener(searchClickListener);
		clearButton.setOnClickListener(clearClickListener);
		filterGroup.setOnCheckedChangeListener(checkedListener);

		adapter = new CustomerAdapter(this);
		customerList.setAdapter(adapter);
		customerList.setOnItemClickListener(itemClickListener);
		customerList.setOnScrollListener(scrollListener);
		customerList.setOnItemLongClickListener(itemLongClickListener);
	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new CustomerTabCheckListener(this);
	RadioButton radioAll, radioPending, radioDue, radioDone;
	TextView statLabel1, statLabel2, statLabel3, statLabel4;
	CustomerImageLoader imageLoader = null;
	@Override
	protected void onResume() {
		super.onResume();
		// Collapses any open arrange bar each time the screen comes back.
		selectedRow = -1;
		// Settings are loaded before any list work because getView reads customerSettings.enabled
		// and customerSettings.visible and would throw on null.
		customerSettings = customerManager.loadRemindSettings();
		remindDays = customerSettings.pageCount;
		warnDays = customerSettings.pageSize;

		// Passing null makes showCustomers start a CustomerLoadTask rather than replace the list.
		showCustomers(null);
		loadCustomers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and passed to handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showCustomers(ArrayList<Object> arrangeCustomers) {
		// A given list replaces customers by reference, and the adapter redraws at once.
		if (arrangeCustomers != null) {
			customers = arrangeCustomers;
			adapter.notifyDataSetChanged();
		} else {
			new CustomerLoadTask(this).execute();
		}
	}

	final void loadCustomers() {
		new CustomerStatsTask(this).execute();
	}

	// Customers whose searchable fields contain the keyword; null for an empty keyword
	static ArrayList<Object> filterCustomers(CustomerActivity activity, String keyword) {
		ArrayList<Object> result = null;
		// Matching is a case-sensitive substring test on name, mobile or company, and null
		// fields are skipped. A non-empty keyword with no matches gives an empty list, not null. A
		// null keyword throws.
		if (!keyword.equals("")) {
			result = new ArrayList<Object>();
			// A null customers list yields an empty result, and matches are the same CustomerInfo
			// objects, not copies. For example, the keyword 138 selects a customer whose mobile is
			// 13800001111, but a match only in job is never found.
			for (int i = 0; activity.customers != null && i < activity.customers.size(); i++) {
				DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo) activity.customers.get(i);
				if (customer.name != null && customer.name.contains(keyword)
						|| customer.mobile != null && customer.mobile.contains(keyword)
						|| customer.company != null && customer.company.contains(keyword)) {
					result.add(customer);
				}
			}
		}
		return result;
	}

	Handler handler = new CustomerRefreshHandler(this);

	private AbsListView.OnScrollListener scrollListener = new CustomerScrollListener(this);

	public final class CustomerAdapter extends ContextAdapter {
		public final CustomerActivity activity = CustomerActivity.this;
		private LayoutInflater inflater;

		public CustomerAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
			// Creating the adapter also replaces the activity's imageLoader, which getView and
			// loadVisibleImages both use.
			imageLoader = new CustomerImageLoader(context, this);
			imageLoader.setCustomers(customers);
		}

		@Override
		public final int getCount() {
			// A null list shows as empty rather than throwing.
			return customers == null ? 0 : customers.size();
		}

		@Override
		public final Object getItem(int position) {
			return customers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Row ids are just positions, so they change whenever the list is replaced or
			// filtered.
			return position;
		}

		public void refresh() {
		}

		public final class ViewHolder {
			Button arrangeButton, cancelArrangeButton;
			ImageView levelImage;
			TextView nameText, dateText, ageText;
			public LinearLayout arrangeLayout;
			ImageView birthdayIcon, renewIcon, dueIcon, planFlag, avatarImage;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo) customers.get(position);

			// Views are looked up once per inflated row and cached in a ViewHolder on the tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.customer_list_view, null);
				holder = new ViewHolder();
				holder.planFlag = (ImageView) convertView.findViewById(R.id.customer_list_plan_flag);
				holder.birthdayIcon = (ImageView) convertView.findViewById(R.id.customer_list_birthday_icon);
				holder.renewIcon = (ImageView) convertView.findViewById(R.id.customer_list_renew_icon);
				holder.dueIcon = (ImageView) convertView.findViewById(R.id.customer_list_due_icon);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.customer_list_avatar_image);
				holder.levelImage = (ImageView) convertView.findViewById(R.id.customer_list_level_image);
				holder.ageText = (TextView) convertView.findViewById(R.id.customer_list_age_text);
				holder.dateText = (TextView) convertView.findViewById(R.id.customer_list_date_text);
				holder.nameText = (TextView) convertView.findViewById(R.id.customer_list_name_text);
				holder.arrangeButton = (Button) convertView.findViewById(R.id.customer_list_arrange_button);
				holder.cancelArrangeButton = (Button) convertView.findViewById(R.id.customer_list_cancel_arrange_button);
				holder.arrangeLayout = (LinearLayout) convertView.findViewById(R.id.customer_list_arrange_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// today is built as year-month-day with two-digit month and day; Calendar.MONTH counts
			// from 0, so March gives 2, becomes 3 and prints as 03. The same string feeds the age
			// calculation and the schedule checks below, which compare plain strings and so order
			// by day only when schedule dates use this exact form.
			Calendar calendar = Calendar.getInstance();
			StringBuilder today = new StringBuilder();
			today.append(calendar.get(Calendar.YEAR)).append("-");
			today.append(String.format("%02d", (calendar.get(Calendar.MONTH) + 1))).append("-");
			today.append(String.format("%02d", (calendar.get(Calendar.DAY_OF_MONTH))));

			if (selectedRow == position) {
				holder.arrangeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.arrangeLayout.setVisibility(View.GONE);
			}

			// The loader may not have the bitmap yet; a null result falls back to the default
			// head, and the result is also stored on the customer.
			customer.headPic = imageLoader.getBitmap(position);
			if (customer.headPic != null) {
				holder.avatarImage.setImageBitmap(customer.headPic);
				holder.avatarImage.setBackgroundResource(R.drawable.avatar_border);

			} else {
				holder.avatarImage.setImageResource(R.drawable.default_head);
			}
			// Only the part before the first space is shown, and createDate must be non-null.
			holder.dateText.setText(customer.createDate.split(" ")[0]);
			holder.nameText.setText(customer.name);
			// Age is recomputed on each bind from birthday and today and written back onto the
			// customer.
			customer.age = AgeUtils.yearsBetween(customer.birthday, today.toString());
			holder.ageText.setText(customer.gender + " " + customer.age + "岁  " + customer.job);

			// Kinds 0 to 3 map to level images; any other kind sets none, so a recycled row keeps
			// whatever image it showed before.
			if (customer.kind == 0)
				holder.levelImage.setImageResource(R.drawable.btn_level_3);
			else if (customer.kind == 2)
				holder.levelImage.setImageResource(R.drawable.btn_level_1);
			else if (customer.kind == 1)
				holder.levelImage.setImageResource(R.drawable.btn_level_2);
			else if (customer.kind == 3)
				holder.levelImage.setImageResource(R.drawable.btn_level_4);
			// A new listener bound to this row's holder and customer is attached on each bind,
			// replacing the one from the row's previous use.
			holder.arrangeButton.setOnClickListener(new DeleteClickListener(this, holder, customer));

			boolean birthdayDue = false, renewDue = false;
			// One query runs per drawn row, and schedules whose complete is 1 are ignored. The
			// birthday greeting subject counts only when dated today, and the renewal reminder
			// subject counts when dated today or earlier. Any other subject dated today or later
			// sets flagged; so an open renewal dated yesterday counts, while an open birthday
			// dated yesterday does not.
			ArrayList<DataContainer.ScheduleEvent> schedules = dataContainer.queryAllSchedulesByCustomer(customer.id);
			for (int i = 0; i < schedules.size(); i++) {
				DataContainer.ScheduleEvent schedule = schedules.get(i);
				if (schedule.subject.equals("生日祝贺")) {
					if (schedule.date.equals(today.toString()) && schedule.complete != 1) {
						birthdayDue = true;
					}
				} else if (schedule.subject.equals(("续费提醒"))) {
					if (schedule.date.compareTo(today.toString()) <= 0 && schedule.complete != 1) {
						renewDue = true;
					}
				} else if (schedule.date.compareTo(today.toString()) >= 0 && schedule.complete != 1) {
					// The loop only sets flagged. Otherwise the customer keeps the value it
					// already had.
					customer.flagged = true;
				}
			}

			// The button's label and click action switch between arranging and cancelling based on
			// flagged.
			if (!customer.flagged) {
				holder.cancelArrangeButton.setText("安排");
				holder.planFlag.setVisibility(View.GONE);
				holder.cancelArrangeButton.setOnClickListener(new CustomerScheduleClickListener(this, holder, customer));
			} else {
				holder.cancelArrangeButton.setText("取消安排");
				holder.planFlag.setVisibility(View.VISIBLE);
				holder.cancelArrangeButton.setOnClickListener(new CustomerCompleteClickListener(this, holder, customer));
			}

			if (customer.flagged)
				holder.planFlag.setVisibility(View.VISIBLE);
			else
				holder.planFlag.setVisibility(View.GONE);

			if (birthdayDue && customerSettings.enabled)
				holder.renewIcon.setVisibility(View.VISIBLE);
			else
				holder.renewIcon.setVisibility(View.GONE);

			if (renewDue && customerSettings.visible)
				holder.birthdayIcon.setVisibility(View.VISIBLE);
			else
				holder.birthdayIcon.setVisibility(View.GONE);

			// dueIcon shows when a birthday counted with customerSettings.enabled on, when a
			// renewal counted with customerSettings.visible on, or when the customer is flagged.
			if ((birthdayDue && customerSettings.enabled) || (renewDue && customerSettings.visible) || customer.flagged)
				holder.dueIcon.setVisibility(View.VISIBLE);
			else
				holder.dueIcon.setVisibility(View.GONE);

			return convertView;
		}

		public final void loadVisibleImages(AbsListView view) {
			// The first and last visible positions are passed straight to the loader, so it is
			// given the on-screen range.
			int start = view.getFirstVisiblePosition();
			int end = view.getLastVisiblePosition();
			imageLoader.preload(start, end);
		}
	}
}
