/*
 * Finishes a card share once ShareIconThread reports the saved icon path with code 100; it ignores
 * all other codes.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.R;
import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.util2.ShareHelper;

final class CardShareHandler extends Handler {
    final CompleteCardActivity activity;
    
    CardShareHandler(CompleteCardActivity activity) {
        this.activity = activity;
    }
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 100:
            // The title and URL are built the same way as in CardShareClickListener, so both share
            // paths send the same text.
            String title = activity.userInfo.name + "名片";
            String url = activity.getString(R.string.file_server) + "/card.aspx?UID="
                    + activity.userInfo.UID;
            String iconPath = (String) msg.obj;
            ShareHelper.share(activity, title, url, iconPath);
            break;
        }
    }
}
