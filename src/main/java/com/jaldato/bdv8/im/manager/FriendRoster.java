/*
 * Builds User objects from the entries reached through the connection object's n() call, and
 * groups them. initCache fills the static userCache once, keyed by each entry's a() value and
 * built by buildUser, which merges names stored through AccountManager with entry and presence
 * data. getFriendGroups then assembles groups from that cache, so it returns null until initCache
 * has run and again after clearCache. findUser builds a single User straight from a connection
 * without touching the cache.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;

import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.net.ChatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.aa;
import org.jivesoftware.smack.ab;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.ai;
import org.jivesoftware.smack.h_2;
import org.jivesoftware.smack.x;
import org.jivesoftware.smack.d.j;

public final class FriendRoster {

    /**
     * Shared by all callers and keyed by the entry's a() value, which buildUser also stores as the
     * user's JID; null means not yet built.
     */
    public static Map<String, User> userCache = null;

    /**
     * Synchronized, and it builds only while the cache is null, so repeated calls keep the first
     * snapshot; call clearCache first to rebuild. Names and presence are copied at build time and
     * are not refreshed later.
     */
    public static synchronized void initCache(h_2 paramConnection, Context paramContext) {
        if (userCache == null) {
            userCache = new HashMap<>();
            for (aa localEntry : paramConnection.n().c()) {
                userCache.put(localEntry.a(), buildUser(localEntry, paramConnection.n(), paramContext));
            }
        }
    }

    /**
     * After this call, getFriendGroups returns null until initCache runs again.
     */
    public static void clearCache() {
        userCache = null;
    }

    /**
     * Returns the cached User objects themselves, not copies, in HashMap order, so changes a
     * caller makes show up in the cache.
     */
    private static List<User> listAllUsers() {
        if (userCache != null) {
            List<User> localArrayList = new ArrayList<>();
            for (String localKey : userCache.keySet()) {
                localArrayList.add(userCache.get(localKey));
            }
            return localArrayList;
        }
        return null;
    }

    /**
     * Unlike the other lists, each user here is a clone of the cached one. Any exception while
     * copying prints the trace and makes the method return null rather than a partial list.
     */
    private static List<User> listUngroupedUsers(x paramRoster) {
        try {
            if (userCache != null) {
                List<User> localList = new ArrayList<>();

                for (aa e : paramRoster.d()) {
                    localList.add(userCache.get(e.a()).clone());
                }
                return localList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The order is fixed: first a group holding every cached user, then one group per element of
     * e(), named by its a() value, then the ungrouped group from listUngroupedUsers, whose list
     * may be null. Members are looked up in the cache, so an entry missing from it becomes a null
     * element.
     */
    public static List<FriendGroup> getFriendGroups(x paramRoster) {
        if (userCache != null) {
            List<FriendGroup> localArrayList = new ArrayList<>();
            localArrayList.add(new FriendGroup("所有好友", listAllUsers()));
            for (ab localGroup : paramRoster.e()) {
                List<User> localGroupUsers = new ArrayList<>();

                for (aa rosterEntry : localGroup.c()) {
                    localGroupUsers.add(userCache.get(rosterEntry.a()));
                }
                localArrayList.add(new FriendGroup(localGroup.a(), localGroupUsers));
            }
            localArrayList.add(new FriendGroup("未分组好友", listUngroupedUsers(paramRoster)));
            return localArrayList;
        }
        return null;
    }

    /**
     * The name is the stored AccountManager name when non-empty, else ChatUtil's name from the
     * JID. The nickname is the stored nickname when non-empty, else the entry's b() value. The
     * other fields come from the entry and from the object paramRoster.b returns for that JID.
     */
    public static User buildUser(aa paramRosterEntry, x paramRoster, Context paramContext) {
        User localUser1 = new User();

        String localJID = paramRosterEntry.a();
        AccountManager accountManager = AccountManager.getInstance(paramContext);
        User localUser2 = accountManager.findUserByJid(localJID);
        if ((localUser2 != null) && (localUser2.getName() != null) && (!localUser2.getName().equals(""))) {
            localUser1.setName(localUser2.getName());
        } else {
            localUser1.setName(ChatUtil.getNameFromJid(localJID));
        }
        if ((localUser2 != null) && (localUser2.getNickName() != null) && (!localUser2.getNickName().equals(""))) {
            localUser1.setNickName(localUser2.getNickName());
        } else {
            localUser1.setNickName(paramRosterEntry.b());
        }
        localUser1.setJID(paramRosterEntry.a());
        System.out.println(paramRosterEntry.a());
        j localPresence = paramRoster.b(paramRosterEntry.a());
        localUser1.setFrom(localPresence.i());
        localUser1.setStatus(localPresence.c());
        localUser1.setSize(paramRosterEntry.c().size());
        localUser1.setAvailable(localPresence.a());
        localUser1.setType(paramRosterEntry.d());
        return localUser1;
    }

    /**
     * Finds the entry for paramString through the shared ConnectionManager connection and passes
     * it to the roster's a(aa) call; failures surface as ai.
     */
    public static void removeFriend(String paramString, Context paramContext)
            throws ai {
        x localRoster = ConnectionManager.getInstance(paramContext)
                .getConnection().n();

        aa localRosterEntry = localRoster.a(paramString);
        localRoster.a(localRosterEntry);
    }

    /**
     * Returns null when no entry matches. Unlike buildUser, it ignores AccountManager, always
     * derives the name from the JID, and sets a nickname only when b() is non-null.
     */
    public static User findUser(String paramString, ah paramConnection) {
        x localRoster = paramConnection.n();
        aa localRosterEntry = paramConnection.n().a(paramString);
        User localUser;
        if (localRosterEntry == null) {
            localUser = null;
        } else {
            localUser = new User();
            localUser.setName(ChatUtil.getNameFromJid(localRosterEntry
                    .a()));
            if (localRosterEntry.b() != null) {
                localUser.setNickName(localRosterEntry.b());
            }
            localUser.setJID(localRosterEntry.a());
            System.out.println(localRosterEntry.a());
            j localPresence = localRoster.b(localRosterEntry
                    .a());
            localPresence.e();
            localUser.setFrom(localPresence.i());
            localUser.setStatus(localPresence.c());
            localUser.setSize(localRosterEntry.c().size());
            localUser.setAvailable(localPresence.a());
            localUser.setType(localRosterEntry.d());
        }
        return localUser;
    }

    /**
     * Pairs a group name with its users; only the user list has a getter, and the list is kept as
     * passed rather than copied.
     */
    public static final class FriendGroup {
        private String name;
        private List<User> users;

        public FriendGroup(String paramString, List<User> paramList) {
            this.name = paramString;
            this.users = paramList;
        }

        public final List<User> getUsers() {
            return this.users;
        }
    }
}
