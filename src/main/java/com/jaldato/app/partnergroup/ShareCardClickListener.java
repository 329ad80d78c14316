/*
 * Fills the input box with a text card for the logged-in user without sending it. The card holds
 * the user's name (or the account when the name is null or empty), then 的名片 and a newline, then
 * the file_server string joined with "/card.aspx?UID=" and the UID. setText replaces anything
 * already typed, and the more panel is hidden.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.R;
import android.view.View;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

final class ShareCardClickListener implements View.OnClickListener {

    final ChatActivity activity;
    ShareCardClickListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onClick(View v) {
        UserInfoStore mUserInfoStore = UserInfoStore.getInstance(activity.context);
        UserSelfInfo info = mUserInfoStore.loadUserInfo();
        
        String userName = info.name;
        if(userName == null || userName.equals("")) {
            userName = info.userAccount;
        }
        String content = userName + "的名片\n";
        
        content += activity.getString(R.string.file_server) + "/card.aspx?UID=" + info.UID;
        activity.morePanel.setVisibility(View.GONE);
        activity.inputEdit.setText(content);
    }
}
