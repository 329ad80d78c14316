/*
 * Shares the current user's card page, with the user's head image as its icon, when the share view
 * is clicked. If the image file is already cached, the share happens at once; otherwise
 * ShareIconThread downloads it and CardShareHandler finishes the share when it receives code 100.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.R;
import android.view.View;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.util2.ShareHelper;

import java.io.File;

final class CardShareClickListener implements android.view.View.OnClickListener{
    final CompleteCardActivity activity;
    
    CardShareClickListener(CompleteCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String title = activity.userInfo.name + "名片";
        String url = activity.getString(R.string.file_server) + "/card.aspx?UID="
                + activity.userInfo.UID;
        UserInfoStore.getInstance(activity);
        String headImgUrl = activity.getString(R.string.file_server) + UserInfoStore.loadUserInfo().HeadImgURL;
        // The disc cache is keyed by the full head image URL; a null or deleted file sends the
        // work to a background download.
        File cacheFile = activity.imageLoader.getDiscCache().get(headImgUrl);
        if (cacheFile == null || !cacheFile.exists()) {
            new ShareIconThread(this, headImgUrl).start();
        } else {
            String iconPath = cacheFile.getAbsolutePath();
            ShareHelper.share(activity, title, url, iconPath);
        }
    }
}
