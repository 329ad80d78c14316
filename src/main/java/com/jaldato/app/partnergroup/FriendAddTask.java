/*
 * Carries out the next friend-request step for one user shown in NewPeersActivity. In the
 * background, handleAddingStatus branches on the user's adding status. For status 0 it looks up
 * the peer's JID by mobile number through a SOAP call and adds a roster entry. For status 3 it
 * sends subscription presences and a greeting chat message, then updates the related notice. Back
 * on the UI thread, a zero result moves the status forward, 0 to 1 or 3 to 4 with a stored update,
 * and the adapter is refreshed.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;

import java.util.Calendar;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.Chat;

final class FriendAddTask extends AsyncTask<Object, Object, Integer> {
    final NewPeersActivity activity;
    private User user;

    @Override
    protected Integer doInBackground(Object... params) {
        return handleAddingStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // A non-zero code (-1 when the lookup failed, -2 when the roster add failed) leaves the
        // status and the list untouched.
        if (result == 0) {
            switch (user.getAddingStatus()) {
                case 0:
                    user.setAddingStatus(1);
                    break;
                case 3:
                    user.setAddingStatus(4);
                    // The getInstance result is discarded; updateAddingStatus is called statically
                    // and records status 4 under this user's id.
                    ContactManager.getInstance(activity.context);
                    ContactManager.updateAddingStatus(
                            user.getId(),
                            Integer.valueOf(4));
                    break;
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    public FriendAddTask(NewPeersActivity newPeersActivity, User user) {
        this.activity = newPeersActivity;
        this.user = user;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns 0 on success. Returns -1 when the JID lookup yields null, an empty string or the
     * "_TIMEOUT" marker, and -2 when adding the roster entry throws. Any status other than 0 or 3
     * does nothing and returns 0.
     */
    private Integer handleAddingStatus() {
        int result = 0;
        switch (user.getAddingStatus()) {
            case 0:
                ApiClient service = new ApiClient(activity.context);
                String lovesongJID = service.call(SoapRequest.build(
                        Integer.valueOf(13), user.getMobile()));
                if (lovesongJID == null || lovesongJID.equals("")
                        || lovesongJID.equals("_TIMEOUT")) {
                    result = -1;
                } else {
                    String thirdJid = JidUtils.toJid(lovesongJID);
                    try {
                        activity.addRosterEntry(thirdJid, user.getNickName());
                    } catch (XMPPException e) {
                        result = -2;
                    }
                    return result;
                }
                break;
            case 3:
                // Accepts the peer's subscription and then requests one back, so each side
                // subscribes to the other's presence.
                activity.sendPacketAsync(Presence.Type.subscribed,
                        user.getJID());
                activity.sendPacketAsync(Presence.Type.subscribe, user.getJID());

                XMPPConnection xmppConnection = XmppConnectionManager.getInstance(
                        activity.context).loginAndGetConnection();
                Chat chat = xmppConnection.getChatManager()
                        .createChat(user.getJID(), null);
                String sendTime = DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
                Message msg = new Message();
                msg.setProperty("immessage.time", (Object) sendTime);
                msg.setProperty("immessage.contenttype", (Object) "0");
                msg.setBody("我们已经成为好友，可以开始对话了！");
                // A failed send is only logged; the notice is still updated and the step still
                // returns 0.
                try {
                    chat.sendMessage(msg);
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
                NoticeManager.getInstance(activity.context);
                NoticeManager.updateStatus(user.getNoticeId(),
                        Integer.valueOf(0), "已经同意"
                                + JidUtils.getUserName(user
                                        .getJID())
                                + "的好友申请");
                break;
        }
        return result;
    }
}
