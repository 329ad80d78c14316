/*
 * Handles the action button on a swipe row. It reads the row index from the button's tag and sends
 * a delete request for that product. It then removes the product from the activity's list and
 * refreshes the list.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.util2.SoapTask;

final class DeleteClickListener implements View.OnClickListener {
	final GroupSuggestAdapter adapter;

	DeleteClickListener(final GroupSuggestAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		// getView stores the row position as this tag. It must be set again on every bind, because
		// rows are reused.
		int index = (Integer) v.getTag();
		new SoapTask(adapter.activity,adapter.activity.refreshCallback).execute(32, adapter.activity.products.get(index).PID);
		adapter.activity.products.remove(index);
		adapter.activity.adapter.notifyDataSetChanged();
	}
}
