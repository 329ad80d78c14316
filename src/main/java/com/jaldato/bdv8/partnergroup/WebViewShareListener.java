/*
 * On click, saves the image resource with the fixed id as share_icon.png, then shares the
 * activity's title and current URL with that file through ShareHelper.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ShareHelper;

final class WebViewShareListener implements View.OnClickListener {
	
	final WebViewActivity activity;

	WebViewShareListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		String shareIcon = BitmapUtil.saveResourceImage(activity.context, 0x7f020303,
				"share_icon.png");
		ShareHelper.share(activity, activity.title, activity.currentUrl,
				shareIcon);
	}
}
