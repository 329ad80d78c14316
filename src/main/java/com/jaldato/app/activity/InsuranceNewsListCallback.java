/*
 * Stores a loaded list of insurance news on the partner group screen and tells its adapter to
 * redraw.
 */
package com.jaldato.app.activity;

import com.jaldato.bdv8.im.manager.InsuranceNewsCallback;
import com.jaldato.bdv8.im.model.InsuranceNews;

import java.util.List;

final class InsuranceNewsListCallback implements InsuranceNewsCallback {
	final PartnerGroupActivity activity;

	InsuranceNewsListCallback(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onNewsLoaded(List<InsuranceNews> newsList, boolean success) {
		// The list is stored and the adapter refreshed whatever the success flag says.
		activity.insuranceNewsList = newsList;
		activity.adapter.notifyDataSetChanged();
	}
}
