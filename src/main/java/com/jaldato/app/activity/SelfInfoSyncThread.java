/*
 * Fetches the logged-in user's own profile on a worker thread and stores its UID in the login
 * config and the profile in UserInfoStore. It saves a head image if one decodes, then starts a
 * SoapTask for that UID. Any non-empty reply, including _TIMEOUT, ends with message 2 to handler2
 * and a need_update_selfinfo broadcast. A null or empty reply returns before either.
 */
package com.jaldato.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.SoapTask;
import com.jaldato.bdv8.util2.XmlParser;

final class SelfInfoSyncThread extends Thread {
    final PartnerGroupActivity activity;
    
    SelfInfoSyncThread(PartnerGroupActivity partnergroupactivity)
    {
        super();
        activity = partnergroupactivity;
    }

    @Override
    public final void run() {
        LoginConfig config = LoginPreferences.getInstance(activity.context).getConfig();
        String s = (new ApiClient(activity.context)).call(SoapRequest.build(Integer.valueOf(1), config.getUsername()));
        if (s == null || s.equals(""))
            return;
        if (!s.equals("_TIMEOUT"))
        {
            new XmlParser();
            Context context = activity.context;
            UserSelfInfo userselfinfo = XmlParser.parseUserSelfInfo(s);
            if (userselfinfo != null && !userselfinfo.UID.equals(""))
            {
                // The config is changed in memory here; nothing in this method calls saveConfig.
                config.setUID(userselfinfo.UID);
                UserInfoStore.getInstance(activity.context);
                UserInfoStore.saveUserInfo(userselfinfo);
                if (userselfinfo.headImg != null && BitmapUtils.decodeBitmap(userselfinfo.headImg) != null)
                {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(userselfinfo.headImg);
                    String uid = userselfinfo.UID;
                    BitmapUtils.saveBitmap(bitmap);
                }
                (new SoapTask(activity, activity.partnerStringCallback)).execute(new Object[] {
                    Integer.valueOf(34), userselfinfo.UID
                });
                // Reached only when a UID was parsed, right after the SoapTask whose result goes
                // to activity.partnerStringCallback.
                PartnerGroupActivity.markRefreshed(activity);
            }
        }
        // Also reached on a _TIMEOUT reply or a profile without a UID, so listeners are notified
        // even when nothing was stored.
        activity.handler2.sendEmptyMessage(2);
        Intent intent = new Intent();
        intent.setAction("need_update_selfinfo");
        activity.sendBroadcast(intent);
    }
}
