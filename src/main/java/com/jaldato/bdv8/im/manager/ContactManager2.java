/*
 * Mirrors the device phone book into a local android_contacter table and uses it to find and add
 * chat friends. syncFromPhoneBook stores each phone row whose number normalizes to 11 digits.
 * mergeContacts refreshes stored names and numbers, inserts new phone-book entries, then asks the
 * server for each stored mobile's username, adding friends and raising the row status. The static
 * helpers use the DatabaseManager picked on the first getInstance, so that call must come before
 * them.
 */
package com.jaldato.bdv8.im.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jaldato.bdv8.im.database.DatabaseAccess;
import com.jaldato.bdv8.im.database.DatabaseManager;
import com.jaldato.bdv8.im.model.SimpAndroidContact;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.SoapRequest;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;

public final class ContactManager2 {
    private static ContactManager2 instance = null;
    private Context context = null;

    /**
     * Static so the static helpers can reach it; it stays bound to the account read at first
     * construction for the life of the process.
     */
    private static DatabaseManager database = null;

    private ContactManager2(Context context) {
        this.context = context;

        // 不是一个好的解决方法，如果登录的帐号改变了，需要更新DatabaseManager对象
        String username = context.getSharedPreferences("bdv8_login_set", 0).getString("username", null);
        // The username comes from the stored login preferences; if none was saved, null is passed
        // to DatabaseManager.getInstance.
        database = DatabaseManager.getInstance(context, username);
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static ContactManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ContactManager2(context);
        }
        return instance;
    }

    /**
     * The phone-book CONTACT_ID becomes the row's _id, and status is whatever the
     * SimpAndroidContact holds, so later updates by _id reach the same phone-book contact.
     */
    private static long insertContact(SimpAndroidContact contact) {
        DatabaseAccess dba = DatabaseAccess.of(database);
        ContentValues values = new ContentValues();
        values.put("_id", contact.getId());
        values.put("name", contact.getName());
        values.put("mobile", contact.getMobile());
        values.put("status", contact.getStatus());

        return dba.insert("android_contacter", values);
    }

    public final List<SimpAndroidContact> getContacts() {
        List<SimpAndroidContact> rets = null;
        DatabaseAccess dba = DatabaseAccess.of(database);
        // Rows come back highest status first, then by name, so status 2 precedes 1, which
        // precedes 0; a failed query is printed and null is returned.
        try {
            rets = dba.queryList(new ContactListMapper(this),
                                 "select * from android_contacter order by status desc, name asc",
                                 null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rets;
    }

    public static void updateStatus(String id, Integer status) {
        DatabaseAccess dba = DatabaseAccess.of(database);
        ContentValues values = new ContentValues();
        values.put("status", status);
        dba.updateById("android_contacter", id, values);
    }

    /**
     * Matches the stored text exactly, so the argument should already be in the normalized
     * 11-digit form this class stores.
     */
    public final SimpAndroidContact findContactByMobile(String mobile) {
        DatabaseAccess dba = DatabaseAccess.of(database);
        return dba.queryOne(new ContactListMapper(this),
                            "select * from android_contacter where mobile=?",
                            new String[] { mobile });
    }

    private final static String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

    /**
     * 将本地通讯录中11位手机号的联系人同步到数据库
     */
    public final void syncFromPhoneBook() {
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            PROJECTION, null, null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            // The Phone table has one row per number, so a contact with two mobiles yields two
            // rows with the same CONTACT_ID, each handed to insertContact under that one _id.
            while (cursor.moveToNext()) {
                SimpAndroidContact contact = new SimpAndroidContact();
                String phoneNumber = cursor.getString(numberIndex);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = JidUtils.normalizePhone(phoneNumber);
                    // Only numbers that normalize to exactly 11 characters are kept; a number that
                    // normalizes to 8 digits, say, is skipped and never stored.
                    if (phoneNumber.length() == 11) {
                        contact.setId(cursor.getString(idIndex));
                        contact.setName(cursor.getString(nameIndex));
                        contact.setMobile(phoneNumber);
                        insertContact(contact);
                    }
                }
            }
            cursor.close();
        }
    }

    /*
     * 将本地通讯录最新的变化更新入数据库,以本地通讯录为一切变化的起点：
     * 联系人的名字被修改时，同时修改手机号相同的好友的名字；
     * 通讯录中新增的联系人若手机号合法则加入数据库；
     * 然后通过手机号向服务器查询对应的用户名，不是自己且还不是好友的添加为好友，
     * 并更新联系人的状态。
     * @return 返回true，如果有好友被添加或好友名字被修改，反之为false
     */
    public final boolean mergeContacts() {
        // Set when a friend's name is changed or a friend is added; this is the method's return
        // value.
        boolean updateOrNot = false;
        ApiClient apiClient = new ApiClient(context);
        // The client is connected once here and kept open for the per-contact server calls below,
        // then closed at the end.
        apiClient.disableAutoClose();
        apiClient.connect();
        ContactManager bdContactManager = ContactManager.getInstance(context);
        // Friend list loaded once before the loop; the rename step edits these User objects in
        // place.
        List<User> bdContacts = bdContactManager.listContacts();
        List<SimpAndroidContact> localContacts = getContacts();

        if (localContacts != null) { // 排除本地数据库为空的情况
            // 以本地通讯录为一切变化的起点
            for (SimpAndroidContact tempContact : localContacts) {
                String id = tempContact.getId();
                String[] selectionArgs = { id };
                // Looks up the stored contact's current phone rows by CONTACT_ID; only the first
                // row is read, so for a contact with several numbers the comparison uses the first
                // one returned.
                Cursor cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", selectionArgs, null);

                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    // A contact deleted from the phone book, or whose first number is empty or not
                    // 11 digits after normalizing, keeps its stored row untouched.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        continue;
                    }
                    String phoneNumber = cursor.getString(numberIndex);
                    if (TextUtils.isEmpty(phoneNumber)) {
                        cursor.close();
                        continue;
                    }
                    phoneNumber = JidUtils.normalizePhone(phoneNumber);
                    if (phoneNumber.length() != 11) {
                        cursor.close();
                        continue;
                    }
                    String phoneContactName = cursor.getString(nameIndex);
                    if (tempContact.getName().equals(phoneContactName)
                        && tempContact.getMobile().equals(phoneNumber)) { // 没有变化
                        cursor.close();
                        continue;
                    }

                    // Only the first friend whose mobile equals the new number is renamed, and
                    // only that marks the result true; a number change alone writes the row but
                    // leaves updateOrNot as it was.
                    if (!tempContact.getName().equals(phoneContactName)) {//更新姓名
                        tempContact.setName(phoneContactName);
                        for (User tempUser : bdContacts) {
                            if (tempUser.getMobile() != null && tempUser.getMobile().equals(phoneNumber)) {
                                tempUser.setName(phoneContactName);//更新当前用户名
                                updateOrNot = true;
                                break;
                            }
                        }
                    }
                    if (!tempContact.getMobile().equals(phoneNumber)) {//更新号码
                        tempContact.setMobile(phoneNumber);
                    }

                    // All four columns are written back by _id, so the stored status carries
                    // through the update unchanged.
                    DatabaseAccess dba = DatabaseAccess.of(database);
                    ContentValues values = new ContentValues();
                    values.put("_id", tempContact.getId());
                    values.put("name", tempContact.getName());
                    values.put("mobile", tempContact.getMobile());
                    values.put("status", tempContact.getStatus());
                    dba.updateById("android_contacter", tempContact.getId(), values);
                    cursor.close();
                }
            }//for
        }

        // Second pass: every phone row whose CONTACT_ID is not yet in the table is inserted under
        // the same 11-digit rule, so contacts added to the phone book since the last run become
        // rows.
        Cursor cursor = context.getContentResolver().query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);

        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                SimpAndroidContact contact = null;
                DatabaseAccess dba = DatabaseAccess.of(database);
                contact = dba.queryOne(
                    new ContactListMapper(this),
                    "select * from android_contacter where _id=?",
                    new String[] { id });

                if (contact == null) { //新的一个联系人被添加
                    contact = new SimpAndroidContact();
                    String phoneNumber = cursor.getString(numberIndex);
                    if (!TextUtils.isEmpty(phoneNumber)) {//对手机号码进行验证
                        phoneNumber = JidUtils.normalizePhone(phoneNumber);
                        if (phoneNumber.length() == 11) {
                            contact.setId(id);
                            contact.setName(cursor.getString(nameIndex));
                            contact.setMobile(phoneNumber);
                            insertContact(contact);
                        }
                    }
                }
            }//while
            cursor.close();
        }

        localContacts = getContacts(); // 上面已经更新数据库这里就重新读一遍
        XmppConnectionManager conn = XmppConnectionManager.getInstance(context);
        // Connects and logs in first when the shared connection is not connected, so this step may
        // wait on the network.
        XMPPConnection connection = conn.loginAndGetConnection();
        List<FriendGroup> friendGroups = FriendListManager.groupedFriends(connection.getRoster());
        // Server lookups run only when a first group exists; its users are what the name match
        // below checks against.
        if (localContacts != null && friendGroups != null && friendGroups.get(0) != null) {
            for (SimpAndroidContact contact : getContacts()) {
                String accountNumber = "";
                // The own mobile is read again for each contact; with no stored user info it stays
                // empty, so no contact is skipped as being the own number.
                UserInfoStore.getInstance(context);
                UserSelfInfo userInfo = UserInfoStore.loadUserInfo();
                if (userInfo != null) {
                    accountNumber = userInfo.mobile;
                }
                if (contact.getMobile().equals(accountNumber)) {//通讯录里可能有自己的号码
                    continue; //对于这样的号码忽略
                }
                // 手机号已是好友的联系人,状态置为1
                if (bdContactManager.findByMobile(contact.getMobile()) != null) {
                    // Status moves from 0 to 1 when the mobile already belongs to a friend; rows
                    // already at 1 or 2 are left alone, and no server call is made.
                    if (contact.getStatus() == 0) {
                        updateStatus(contact.getId(), 1);
                    }
                    continue;
                }
                //向服务器请求该手机号对应的用户名
                String username = apiClient.call(SoapRequest.build(13, contact.getMobile()));
                // A null, empty or _TIMEOUT reply means no username was found, and the contact is
                // passed over with its status unchanged.
                if (username != null && !username.equals("") && !username.equals("_TIMEOUT")) {
                    List<User> mobileFriends = friendGroups.get(0).getUsers();
                    // 当前联系人是否为好友
                    if (bdContactManager.findByJid(JidUtils.toJid(username)) != null) {
                        // A friend found by the JID built from the username gets the same 0 to 1
                        // status step as a match by mobile.
                        if (contact.getStatus() == 0) {
                            updateStatus(contact.getId(), 1);
                        }
                        continue;
                    }
                    //new 一个联系人
                    User user = new User();
                    // The server username becomes the name and JID, while the phone-book name is
                    // kept as the nickname; addingStatus starts at 0.
                    user.setMobile(contact.getMobile());//设置mobile
                    user.setName(username);
                    user.setJID(JidUtils.toJid(username));//设置jid
                    user.setAddingStatus(0);
                    user.setNickName(contact.getName());
                    // A user in the first group with the same name sets addingStatus 2 and moves
                    // the row to status 2 if it is not there already.
                    for (User mobileFriend : mobileFriends) {
                        if (mobileFriend.getName().equals(user.getName())) {
                            user.setAddingStatus(2);
                            if (contact.getStatus() != 2) {//只更新一次
                                updateStatus(contact.getId(), 2);
                            }
                            break;
                        }
                    }

                    // 加他为好友
                    ContactManager.addContact(user);
                    // The number now belongs to a user of the app: the contact is offered "add", not "invite".
                    if (user.getAddingStatus() == 0 && contact.getStatus() == 0) {
                        // contact still holds the status read before this loop, since updateStatus
                        // changes only the table; for example, a row at 0 with no name match ends
                        // at 1, and one with a match ends at 2.
                        updateStatus(contact.getId(), 1);
                    }
                    updateOrNot = true;
                }
            }// end for
        } //end if
        apiClient.disconnect();
        return updateOrNot;
    }
}
