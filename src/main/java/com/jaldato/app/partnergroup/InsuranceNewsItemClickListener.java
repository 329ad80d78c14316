/*
 * Opens a tapped news item in WebViewActivity. It passes a url built from the file_server string
 * resource, the item's NID and the stored user's UID, together with the item's title.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.InsuranceNews;

final class InsuranceNewsItemClickListener
implements AdapterView.OnItemClickListener
{
final InsuranceNewsActivity activity;

InsuranceNewsItemClickListener(InsuranceNewsActivity paramInsuranceNewsActivity)
{
	this.activity = paramInsuranceNewsActivity;
}

public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
	// The list position is shifted down by one, so tapping position 3 opens adapter item 2; a null
	// item does nothing.
	InsuranceNews localInsuranceNews = (InsuranceNews)this.activity.adapter.getItem(position - 1);
	if (localInsuranceNews != null)
	{
		Intent localIntent = new Intent();
		String nid = localInsuranceNews.getNID();
		UserInfoStore.getInstance(this.activity.context);
		// For example, NID 42 and UID 7 give the file_server value followed by
		// /News.aspx?NID=42&UID=7.
		String localUrl = new StringBuilder(this.activity.getString(R.string.file_server) + "/News.aspx?NID=").append(nid).append("&UID=").append(UserInfoStore.loadUserInfo().UID).toString();
		localIntent.putExtra("url", localUrl);
		localIntent.putExtra("title", localInsuranceNews.getTitle());
		localIntent.setClass(this.activity, WebViewActivity.class);
		this.activity.startActivity(localIntent);
	}
}
}
