/*
 * Splits the work between threads: doInBackground writes each company's show state and swaps in a
 * freshly queried list, and onPostExecute then refreshes the adapter and records the state on the
 * main thread. Both steps share the activity's companies, toggleState and adapter.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer;

/**
 * Writes the all-on/all-off state to every company except the exclusive ones (showState 2), reloads
 * the list and stores the state.
 */
final class CompanySyncTask extends AsyncTask<Object, Object, Object>
{

	final CompanySettingAcitvity activity;

	CompanySyncTask(CompanySettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		for (int i = 0; i < activity.companies.size(); i++) {
			DataContainer.Company item = (DataContainer.Company) activity.companies.get(i);
			if (item.showState != 2) {
				activity.dataContainer.updateCompanyShow(item.code, activity.toggleState);
			}
		}
		// The list is reloaded only after every write, so it reflects the new states.
		activity.companies = activity.dataContainer.queryCompanies(1);
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// With no adapter set yet, only the stored state is updated.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		DataContainer.setCompanyIsOpen(activity.toggleState);
	}
}
