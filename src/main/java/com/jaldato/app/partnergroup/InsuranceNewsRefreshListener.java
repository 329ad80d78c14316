/*
 * On refresh, formats the current time with DateUtils and passes it to the refresh view. It then
 * reloads from page 1, sized to the ListView's current count, so 31 rows on screen request 31
 * items.
 */
package com.jaldato.app.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

final class InsuranceNewsRefreshListener
implements j<ListView>
{
final InsuranceNewsActivity activity;

InsuranceNewsRefreshListener(InsuranceNewsActivity paramInsuranceNewsActivity)
{
	this.activity = paramInsuranceNewsActivity;
}

public final void a(PullToRefreshBase<ListView> refreshView)
{
	String str = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
	refreshView.h().a(str);
	this.activity.newsManager.loadNews(1, this.activity.listView.getCount());
}
}
