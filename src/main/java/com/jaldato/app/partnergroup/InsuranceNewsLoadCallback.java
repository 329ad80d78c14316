/*
 * Receives loaded news. On a refresh the activity's list is replaced by the new one; otherwise the
 * new items are appended to it. In both cases the adapter is then told that its data changed.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.InsuranceNewsCallback;
import com.jaldato.bdv8.im.model.InsuranceNews;

import java.util.List;

final class InsuranceNewsLoadCallback
implements InsuranceNewsCallback
{
final InsuranceNewsActivity activity;

InsuranceNewsLoadCallback(InsuranceNewsActivity paramInsuranceNewsActivity)
{
	this.activity = paramInsuranceNewsActivity;
}

public final void onNewsLoaded(List<InsuranceNews> newsList, boolean refresh)
{
	if (refresh)
		this.activity.newsList = newsList;
	else{
		activity.newsList.addAll(newsList);
	}
	activity.adapter.notifyDataSetChanged();
	activity.pullToRefreshList.p();
}
}
