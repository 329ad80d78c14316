/*
 * Shares the page currently loaded in WebViewActivity under its title, using the bundled
 * share_icon drawable, saved to a file, as the icon.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

final class WebShareClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebShareClickListener(final WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same file name, share_icon.png, that ShareIconTask passes when saving its
        // thumbnail.
        String iconPath = ImageUtils.saveResourceImage(activity.context, R.drawable.share_icon, "share_icon.png");
        ShareHelper.share(activity, activity.title, activity.loadedUrl, iconPath);
    }
}
