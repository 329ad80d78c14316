/*
 * Adds one to the activity's pageIndex and asks newsManager for that page with 10 as the second
 * argument, so index 2 becomes a request for page 3.
 */
package com.jaldato.app.partnergroup;

import com.handmark.pulltorefresh.library.h;

final class InsuranceNewsLoadMoreListener
implements h
{
final InsuranceNewsActivity activity;

InsuranceNewsLoadMoreListener(InsuranceNewsActivity paramInsuranceNewsActivity)
{
	this.activity = paramInsuranceNewsActivity;
}

public final void a()
{
	this.activity.pageIndex = this.activity.pageIndex + 1;
	this.activity.newsManager.loadNews(this.activity.pageIndex, 10);
}
}
