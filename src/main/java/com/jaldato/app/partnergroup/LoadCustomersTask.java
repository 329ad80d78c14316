/*
 * Loads the customer list on a background thread, then publishes it to the share page and
 * refreshes that page's list.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 异步加载客户列表
 */
final class LoadCustomersTask extends AsyncTask
{
	/** 外部类 */
	final ShareCustomerMultiSelActivity activity;

	private ArrayList<Object> contacts;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	LoadCustomersTask(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：加载客户列表
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// The list is held in a field here and set on the activity only in onPostExecute, so the
		// adapter sees it on the UI thread.
		contacts = activity.dataContainer.queryCustomerKinds(-1);
		return null;
	}
	
	/**
	 * 描述：加载完毕后刷新列表
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void)result);
		activity.contacts = contacts;
		activity.adapter.notifyDataSetChanged();
	}
}
