/*
 * Handles taps on phone-contact rows by status. Status 0 opens the SMS app addressed to the
 * contact, with an invitation text and the app's download URL from resources. Status 1 opens
 * PeerInfoActivity for the matching IM user so they can be added. Any other status does nothing.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.model.SimpAndroidContact;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.JidUtils;

final class MobileContactItemClickListener implements AdapterView.OnItemClickListener {
    final MobileAddrBookActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SimpAndroidContact contact = activity.contacts.get(position);
        if (contact.getStatus() == 0) {
            Uri uri = Uri.parse("sms:" + contact.getMobile());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(
                    "sms_body",
                    "保典很棒，推荐你用一下，下载地址："
                            + activity.getResources().getString(R.string.app_download_url));
            activity.startActivity(intent);
        } else if (contact.getStatus() == 1) {
            // The IM user is found by mobile number; if none matches, the tap is ignored.
            User user = ContactManager.getInstance(activity.context).findByMobile(
                    contact.getMobile());
            if (user != null) {
                Intent intent = new Intent();
                intent.setClass(activity, PeerInfoActivity.class);
                // These extras give PeerInfoActivity the target JID, built from the user's name,
                // ask for the send-or-add action, and mark the peer as not yet a friend.
                intent.putExtra("to", JidUtils.toJid(user.getName()));
                intent.putExtra("need_sendoradd", true);
                intent.putExtra("is_friend", false);
                activity.startActivity(intent);
            }
        }

    }

    MobileContactItemClickListener(MobileAddrBookActivity activity) {
        this.activity = activity;
    }
}
