/*
 * Binds the activity's customer list to list rows. Each row shows a photo, date, name, gender,
 * age, profession and a type icon. It also shows scheduled, birthday, renewal and flag icons,
 * worked out from the customer's events, which are read from the database on every bind. The row
 * buttons get listeners that change shared activity state: customers, menuPosition and db. Photos
 * come from a CustomerImageLoader that the constructor creates, and updateVisibleRange preloads
 * them.
 */
package com.jaldato.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.CustomerEvent;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.ContextAdapter;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.CustomerImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

final class CustomerAdapter extends ContextAdapter {
	final CustomerActivity activity;

	private LayoutInflater inflater;

	/**
	 * The loader is stored on the activity and given the same customers list that getView reads,
	 * so loader and adapter index photos by the same positions.
	 */
	public CustomerAdapter(CustomerActivity customerActivity, Context context) {
		super(context);
		this.activity = customerActivity;
		inflater = LayoutInflater.from(context);
		customerActivity.imageLoader = new CustomerImageLoader(context, this);
		customerActivity.imageLoader.setCustomers(customerActivity.customers);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows and never calls getItem or
		// getView.
		return activity.customers == null ? 0 : activity.customers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataContainer.CustomerInfo customer = activity.customers.get(position);
		final ViewHolder2 holder;
		// A fresh row is inflated and its views are looked up once into a holder kept as the tag.
		// A recycled row reuses that holder, so every field set below must be set on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_list_item, null);
			holder = new ViewHolder2(this);
			holder.scheduledIcon = (ImageView) convertView
					.findViewById(R.id.scheduled_icon);
			holder.renewalIcon = (ImageView) convertView
					.findViewById(R.id.renewal_icon);
			holder.birthdayIcon = (ImageView) convertView
					.findViewById(R.id.birthday_icon);
			holder.flagIcon = (ImageView)convertView
					.findViewById(R.id.flag_icon);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.iv_photo_mainpage);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_type_mainpage);
			holder.ageView = (TextView) convertView
					.findViewById(R.id.tv_age_mainpage);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name_mainpage);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_date_mainpage);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_delete_mainpage);
			holder.scheduleButton = (Button) convertView
					.findViewById(R.id.btn_nopaid_mainpage);
			holder.swipeMenu = (LinearLayout) convertView
					.findViewById(R.id.main_swipemenu_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Builds today's date as year-MM-dd. MONTH is zero-based, so index 2 plus 1 pads to "03".
		// The fixed-width padding makes string compareTo follow date order in the event checks
		// below.
		Calendar calendar = Calendar.getInstance();
		StringBuilder builder = new StringBuilder();
		builder.append(calendar.get(Calendar.YEAR)).append("-");
		builder.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1))
				.append("-");
		builder.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
		//根据activity.menuPosition的值来确定侧滑菜单是否隐藏（为了只显示一个侧滑菜单）
		if (activity.menuPosition == position) {
			holder.swipeMenu.setVisibility(View.VISIBLE);
		} else {
			holder.swipeMenu.setVisibility(View.GONE);
		}
		// The photo is looked up by position. When it is null, the default head image is shown
		// instead.
		customer.photo = activity.imageLoader.getBitmap(position);
		if (customer.photo != null) {
			holder.photoView.setImageBitmap(customer.photo);
			holder.photoView
					.setBackgroundResource(R.drawable.bg_main_customer_item);
		} else {
			holder.photoView.setImageResource(R.drawable.customerhead);
		}
		// Only the text before the first space is shown. A value with no space is shown whole.
		holder.dateView.setText(customer.date.split(" ")[0]);
		holder.nameView.setText(customer.name);
		customer.age = AgeUtils.ageInYears(customer.birthday, builder.toString());
		holder.ageView
				.setText(customer.gender + " " + customer.age + "岁" + "  " + customer.profession);

		// Type codes 0 to 3 each set an icon. Any other value leaves whatever icon the recycled
		// row last showed.
		if (customer.type == 0) {
			holder.typeIcon.setImageResource(R.drawable.img_null_mianpage);
		} else if (customer.type == 2) {
			holder.typeIcon.setImageResource(R.drawable.img_common_mianpage);
		} else if (customer.type == 1) {
			holder.typeIcon.setImageResource(R.drawable.img_potential_mainpage);
		} else if (customer.type == 3) {
			holder.typeIcon.setImageResource(R.drawable.img_report_mainpage);
		}
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,holder,customer));
		final ArrayList<CustomerEvent> events = activity.db
				.getEvents(customer.id);
		boolean containsBirthdayEvent = false;
		boolean containsRenewalEvent = false;
		// A birthday event counts only if it is dated exactly today. A renewal event counts if it
		// is dated today or earlier. Any other event type marks the customer scheduled if it is
		// dated today or later. In all three cases, events with status 1 are ignored.
		for (int i = 0; i < events.size(); i++) {
			final CustomerEvent event = events.get(i);
			if (event.type.equals("生日祝贺")) {
				if (event.date.equals(builder.toString())
						&& event.status != 1) {
					containsBirthdayEvent = true;
				}
			} else if (event.type.equals("续费提醒")) {
				if (event.date.compareTo(builder.toString()
						) <= 0 && event.status != 1) {
					containsRenewalEvent = true;
				}
			} else {
				if (event.date.compareTo(builder.toString()
						) >= 0 && event.status != 1) {
					customer.scheduled = true;
				}
			}
		}
		// The button's text and listener follow scheduled. Because the loop only ever sets
		// scheduled to true, it stays true until CancelScheduleClickListener clears it.
		if (!(customer.scheduled)) {
			holder.scheduleButton.setText("安排");
			holder.scheduledIcon.setVisibility(View.GONE);
			holder.scheduleButton.setOnClickListener(new NewScheduleClickListener(this,holder,customer));
		} else {
			holder.scheduleButton.setText("取消安排");
			holder.scheduledIcon.setVisibility(View.VISIBLE);
			holder.scheduleButton.setOnClickListener(new CancelScheduleClickListener(this,holder,customer));
		}

		if (customer.scheduled) {
			holder.scheduledIcon.setVisibility(View.VISIBLE);
		} else {
			holder.scheduledIcon.setVisibility(View.GONE);
		}

		// A reminder icon needs both a matching event and the matching setting to be turned on.
		if (containsBirthdayEvent && activity.settings.birthdayReminder) {
			holder.birthdayIcon.setVisibility(View.VISIBLE);
		} else {
			holder.birthdayIcon.setVisibility(View.GONE);
		}
		if (containsRenewalEvent && activity.settings.renewalReminder) {
			holder.renewalIcon.setVisibility(View.VISIBLE);
		} else {
			holder.renewalIcon.setVisibility(View.GONE);
		}
		// The flag shows when any of the scheduled, birthday or renewal icons is visible.
		if ((containsBirthdayEvent && activity.settings.birthdayReminder)
				|| (containsRenewalEvent && activity.settings.renewalReminder)
				|| (customer.scheduled)) {
			holder.flagIcon.setVisibility(View.VISIBLE);
		} else {
			holder.flagIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	// Does nothing.
	public static void reset() {
	}

	/**
	 * Asks the loader to preload photos from the first to the last visible position.
	 */
	public void updateVisibleRange(AbsListView listView) {
		final int first = listView.getFirstVisiblePosition();
		final int last = listView.getLastVisiblePosition();
		activity.imageLoader.preload(first, last);
	}

}
