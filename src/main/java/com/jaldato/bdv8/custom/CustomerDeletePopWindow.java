/*
 * Activity that lists customers with checkboxes so several can be selected. Its buttons are wired
 * to delete, deselect-all, select-all and close listener objects, each built with this activity.
 * onCreate sets ChoiceAdapter over the shared customers list, reads the list selector from the
 * "mWhichList" extra and starts LoadCustomersTask2. refreshList starts that same task again. The
 * adapter reads customers directly, so any replacement of that list only shows on screen once the
 * adapter is notified.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

public class CustomerDeletePopWindow extends Activity {
	Context context;
	int whichList;
	/**
	 * Starts as null, which getCount reads as zero rows. Items are cast to CustomerInfo when
	 * drawn.
	 */
	ArrayList<Object> customers = null;
	DataContainer dataContainer = null;
	ListView listView;
	ChoiceAdapter adapter;
	private Button backButton;
	private Button deleteButton;
	private Button cancelButton;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_customer);
		context = this;
		
		listView = (ListView) findViewById(R.id.customer_list);
		deleteButton = (Button) findViewById(R.id.customer_action_ok);
		cancelButton = (Button) findViewById(R.id.customer_action_cancel);
		confirmButton = (Button) findViewById(R.id.delete_select_all_customer);
		backButton = (Button) findViewById(R.id.titlebar_button_cancel);

		deleteButton.setOnClickListener(deleteClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
		backButton.setOnClickListener(backClickListener);

		// The adapter is attached before loading starts, so the list exists, empty, while
		// LoadCustomersTask2 runs.
		adapter = new ChoiceAdapter(context);
		
		listView.setAdapter(adapter);
		// In multiple-choice mode the ListView keeps the checked state by position, which matches
		// getItemId returning the position.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		dataContainer = DataContainer.getInstance(context);
		Intent intent = getIntent();
		whichList = intent.getIntExtra("mWhichList", 0);
		new LoadCustomersTask2(this).execute();
	}

	private View.OnClickListener backClickListener = new CloseClickListener(this);

	private View.OnClickListener cancelClickListener = new DeselectAllClickListener(this);

	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	private View.OnClickListener confirmClickListener = new SelectAllClickListener(this);

	public final void refreshList() {
		// Each refresh creates a new task instance rather than reusing one.
		new LoadCustomersTask2(this).execute();
	}

	final class ChoiceAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ChoiceAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return (customers == null ? 0 : customers.size());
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
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a view is inflated only when convertView is null, and its
			// ViewHolder is kept in the view's tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.custom_import_item,
						null);
				holder.textView = (CheckedTextView) convertView
						.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (customers != null && customers.size() != 0) {
				DataContainer.CustomerInfo model = (DataContainer.CustomerInfo) customers
						.get(position);
				// Row text is the name, three spaces, then the gender. String.valueOf renders a
				// null name as "null".
				String text = new StringBuilder(String.valueOf(model.name))
				.append("   ").append(model.gender).toString();
				holder.textView.setText(text);
			}else{
				convertView = null;
			}

			return convertView;
		}

		final class ViewHolder {
			CheckedTextView textView;
		}
	}

}
