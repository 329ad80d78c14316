/*
 * Loads one product page in the background. onPreExecute shows the fragment's progress bar.
 * doInBackground builds a where clause from productClass and queries DataContainer for products
 * that are on sale and sold online, newest first. onPostExecute passes the list to the adapter,
 * schedules a visible-image load after 200 ms, hides the progress bar and reports the count. If
 * the page's view does not exist yet, onPostExecute does nothing, and onCreateView picks up items
 * later.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

/**
 * 
 * 险种列表获取
 * 
 */
final class ProductListLoadTask extends AsyncTask {
	final ProductListFragment fragment;
	ProductListLoadTask(final ProductListFragment fragment){
		super();
		this.fragment=fragment;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (fragment.progressBar != null)
			fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs off the main thread and writes the fragment's fields directly, so getActivity()
		// must still be non-null here.
		fragment.dataContainer = DataContainer.getInstance(fragment
				.getActivity());
		String category = "";
		fragment.productClass = fragment.productClass;
		// Maps productClass to an IPTM condition; 0, or any value outside 1 to 7, leaves category
		// empty.
		switch (fragment.productClass) {
		case 0:
			break;
		case 1:
			category += "IPTM=\"理财类\"";
			break;
		case 2:
			category += "IPTM=\"养老类\"";
			break;
		case 3:
			category += "IPTM=\"保障类\"";
			break;
		case 4:
			category += "IPTM=\"健康类\"";
			break;
		case 5:
			category += "IPTM=\"少儿类\"";
			break;
		case 6:
			category += "IPTM=\"意外类\"";
			break;
		case 7:
			category += "IPTM=\"医疗类\"";
			break;
		}

		String where = "where " + "IsSelling=1 AND IsOnLineSales=1";
		// Only non-zero classes add the category; class 3, for example, gives where IsSelling=1
		// AND IsOnLineSales=1 AND IPTM="保障类".
		if (fragment.productClass != 0)
			where += " AND " + category;

		final String orderBy = " ORDER BY SaleStartDate DESC";
		fragment.items = fragment.dataContainer.querySafeKindsFull(where + orderBy);

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		Log.d("--------------", "DISPLAY_MODE_list");
			if (fragment.adapter != null) {
				fragment.adapter.setItems(fragment.items);
				fragment.adapter.notifyDataSetChanged();
				// The delayed message reaches RefreshHandler, which loads images for the rows
				// visible at that moment.
				fragment.handler.sendEmptyMessageDelayed(0, 200);
				if (fragment.progressBar != null)
					fragment.progressBar.setVisibility(View.GONE);
				// items.size() needs the query to have returned a list, not null.
				if (fragment.countListener != null)
					fragment.countListener.onCountChanged(fragment.items.size(), fragment.productClass);
			}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Void[]) values);
		if (fragment.loadTask.isCancelled())
			return;
	}
}
