/*
 * Lists companies with their open state and lets the user switch them all on or off at once.
 * onCreate reads the saved global state and the company list from DataContainer, then labels the
 * toggle button from that state. The adapter draws one row per company with a status button whose
 * listener gets the adapter, row holder and company. SettingSaveTask writes allOpenState to every
 * company not in state 2 on a background thread and reloads the list there. Back on the main
 * thread, it refreshes the rows and stores the global state, so allOpenState must already hold the
 * wanted value when the task starts.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.content.Context;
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
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

/**
 * 机构设置
 * 
 */
public class CompanySettingAcitvity extends Activity {

	private Button backButton;
	Button toggleAllButton;
	private ListView listView;

	ArrayList<Object> items = new ArrayList<Object>();

	SettingAdapter adapter;
	DataContainer dataContainer;

	/**
	 * Shared with SettingSaveTask, which writes this value to each company and then saves it
	 * through DataContainer.setCompanyIsOpen.
	 */
	int allOpenState;

	SettingSaveTask saveTask;

	private View.OnClickListener backListener = new BackClickListener(this);
	private View.OnClickListener toggleListener = new SettingToggleListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.company_setting);

		dataContainer = DataContainer.getInstance(this);

		allOpenState = DataContainer.getCompanyIsOpen();

		// The argument 1 is passed to queryCompanies as is; the save task reloads the list with
		// the same call.
		items = dataContainer.queryCompanies(1);

		backButton = (Button) findViewById(R.id.BackButton);
		toggleAllButton = (Button) findViewById(R.id.ToggleButton);
		listView = (ListView) findViewById(R.id.SettingList);

		// A state of 1 means all open, so the button offers "close all"; any other value makes it
		// offer "open all".
		if (allOpenState == 1) {
			toggleAllButton.setText("全关");
		} else {
			toggleAllButton.setText("全开");
		}

		backButton.setOnClickListener(backListener);
		toggleAllButton.setOnClickListener(toggleListener);

		adapter = new SettingAdapter(this);
		listView.setAdapter(adapter);
	}

	final class SettingAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Overwritten on every getView call, so it only holds the position drawn last.
		 */
		private int position;

		public SettingAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			DataContainer.Company aSerItem = (DataContainer.Company) items.get(position);

			this.position = position;

			// Views are inflated once and reused; the holder kept as the tag avoids repeated
			// lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.setting_item, null);
				holder = new ViewHolder();

				holder.statusButton = (Button) convertView
						.findViewById(R.id.StatusButton);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.cor_icon);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.AriticeTitleText);
				holder.ageText = (TextView) convertView
						.findViewById(R.id.AgeText);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Logo, name and description are set on every draw because a recycled row may still
			// show another company.
			holder.iconView.setImageBitmap(aSerItem.logo);
			holder.nameText.setText(aSerItem.name);
			holder.ageText.setText(aSerItem.description);

			// openState 0 shows "closed", 1 "open" and 2 "exclusive", each with its own
			// background; any other value leaves the button as the recycled row had it.
			if (aSerItem.openState == 0) {
				holder.statusButton.setText("关闭");
				holder.statusButton
						.setBackgroundResource(R.drawable.st_product_close);
			} else if (aSerItem.openState == 1) {
				holder.statusButton.setText("开放");
				holder.statusButton
						.setBackgroundResource(R.drawable.st_product_open);
			} else if (aSerItem.openState == 2) {
				holder.statusButton.setText("专属");
				holder.statusButton
						.setBackgroundResource(R.drawable.st_service_icon6);
			}

			// A new listener is built on every draw so it refers to the company now in this row,
			// not the one the recycled view showed before.
			holder.statusButton.setOnClickListener(new SettingItemListener(
					this, holder, aSerItem));

			return convertView;
		}

		final class ViewHolder {
			Button statusButton;
			ImageView iconView;
			TextView nameText;
			TextView ageText;
		}

	}

	final class SettingSaveTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			// Companies in state 2 are skipped, so the bulk toggle only changes the others.
			for (int i = 0; i < items.size(); i++) {
				DataContainer.Company item = (DataContainer.Company) items.get(i);

				if (item.openState != 2) {
					dataContainer
							.updateCompanyShow(item.code, allOpenState);
				}
			}

			// The list is replaced here on the background thread, and onPostExecute then notifies
			// the adapter.
			items = dataContainer.queryCompanies(1);
			return null;
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
			super.onProgressUpdate((Void[])values);

			saveTask.isCancelled();

		}

		@Override
		protected final void onPostExecute(Object result) {
			// Runs on the main thread after doInBackground finishes, so the adapter refresh is
			// safe to do here.
			super.onPostExecute((Void)result);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// The global state is stored only after every company has been written, so the label
			// chosen in the next onCreate matches the companies.
			DataContainer.setCompanyIsOpen(allOpenState);

		}

	}

}
