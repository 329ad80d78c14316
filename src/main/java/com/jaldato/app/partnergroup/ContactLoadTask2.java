/*
 * Loads the friend list in the background and fills in each friend's head image URL, index letter
 * and sorted order before the address book list is redrawn. onPreExecute shows the side bar
 * layout, and doInBackground runs loadContacts off the UI thread. loadContacts writes
 * activity.friendGroups and activity.users directly. onPostExecute then hides the side bar, hands
 * activity.users to the adapter and posts message 2 to the activity handler after 200 ms. Any
 * failure is caught inside loadContacts, so the UI steps still run.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

import org.jivesoftware.smack.XMPPConnection;

import java.util.Collections;
import java.util.List;

/**
 * 获取所有联系人，并且异步加载所有头像
 */
final class ContactLoadTask2 extends AsyncTask {

    final /* synthetic */ AddrBookActivity activity;
    public ContactLoadTask2(AddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return loadContacts();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast holds because loadContacts only returns 0, even after an exception.
        super.onPostExecute((Integer) result);
        activity.sideBarLayout.setVisibility(View.GONE);
        activity.adapter.setUsers(activity.users);
        activity.adapter.notifyDataSetChanged();
        //向activity的handler变量发送通知
        activity.handler.sendEmptyMessageDelayed(2, 200);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.sideBarLayout.setVisibility(View.VISIBLE);
    }

    private Integer loadContacts() {
        try {
            // 使用第一个分组
            XMPPConnection connection = XmppConnectionManager.getInstance(activity.context).loginAndGetConnection();
            List<FriendGroup> friendGroups = FriendListManager.groupedFriends(connection.getRoster());
            activity.friendGroups = friendGroups;
            // Only the first group is read. If the roster yields no groups, get(0) throws and the
            // rest of the loop is skipped.
            activity.users = ((FriendGroup) this.activity.friendGroups.get(0)).getUsers();
            //依次获取好友头像并设置
            for (User user : activity.users) {

                //从好友数据中获取电话号码
                String mobile = JidUtils.getUserName(user.getFrom());
                // 设置获取好友的信息的命令
                SoapRequest id = SoapRequest.build(35, mobile);
                // 获取好友信息
                String xml = new ApiClient(activity.context).call(id);
                // 解析xml字符串
                if(xml!=null&&!xml.equals("")&&!xml.equals("_TIMEOUT")){
                    // The head image URL is kept only when the reply is non-null, not empty and
                    // not "_TIMEOUT", and the parsed UID is non-empty. Otherwise user.headImgUrl
                    // keeps its earlier value.
                    XmlParser pa = new XmlParser();
                    Context context = activity.context;
                    UserSelfInfo userInfo = pa.parseUserSelfInfo(xml);
                    // 解析得到的好友信息不为空
                    if (userInfo != null && !userInfo.UID.equals("")) {
                        user.headImgUrl = userInfo.HeadImgURL;
                    }
                }

                String nickname = user.getName();
                // A non-empty nickname takes priority over the plain name as the source of the
                // index letter.
                if (user.getNickName() != null && !user.getNickName().equals("")) {
                    nickname = user.getNickName();
                }
                //将user的名字都转成汉语拼音
                String p = JidUtils.toPinyin(nickname);
                if (p != null && p.length() > 0) {
                    char c = p.charAt(0);
                    // The first pinyin character is kept unless it is an ASCII digit or one of the
                    // listed symbols. For example, pinyin starting with '7' or '(' files the user
                    // under "#". Characters not listed, such as a space or ';', are kept as the
                    // letter.
                    if (!(c >= '0' && c <= '9' || c == '_' || c == '!'
                            || c == '@' || c == '#' || c == '$' || c == '%'
                            || c == '*' || c == '&' || c == '=' || c == '{'
                            || c == '}' || c == '[' || c == ']' || c == '/'
                            || c == ',' || c == '.' || c == '?' || c == '|'
                            || c == ']' || c == '<' || c == '>' || c == '^'
                            || c == '(' || c == ')' || c == '-' || c == '+'
                            || c == '`' || c == '~' || c == ':')) {
                        user.setFirstspell(String.valueOf(c));
                    } else {
                        user.setFirstspell("#");
                    }
                } else {
                    // Empty or null pinyin also files the user under "#".
                    user.setFirstspell("#");
                }
            }

            // 根据a-z进行排序
            Collections.sort(activity.users, activity.pinyinComparator);

        } catch (Exception e) {
            // Any failure, including a network, parse or index error, only prints the stack trace.
            e.printStackTrace();
        }
        return 0;
    }


}
