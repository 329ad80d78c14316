package com.jaldato.bdv8.im.manager;

import android.content.Context;

import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/**
 * 用户好友管理，主要负责用户好友列表查询及相关操作
 */
public final class FriendListManager {
	
	/**
	 * Cache of built users keyed by the string from entry.getUser(); null means not loaded yet, and
	 * clearFriends resets it to that state.
	 */
	public static Map<String, User> userMap = null;
	
	/**
	 * Builds the map only once until clearFriends is called. Synchronized so two concurrent
	 * callers cannot both build it.
	 */
	public synchronized static void loadUsers(Connection conn, Context context) {
		if(userMap == null) {
			userMap = new HashMap<String, User>();
			for(RosterEntry re : conn.getRoster().getEntries()) {
				userMap.put(re.getUser(), buildUser(re, conn.getRoster(), context));
			}
		}
	}
	
	public static void clearFriends() {
		userMap = null;
	}

	
	/**
	 * Returns a new list in the map's iteration order, or null before loadUsers has run.
	 */
	private static List<User> allUsers() {
		if(userMap != null) {
			List<User> allUsers = new ArrayList<User>();
			Set<String> userKeys = userMap.keySet();
			for (String key : userKeys) {
				allUsers.add(userMap.get(key));
			}
			return allUsers;
		}
		return null;
	}
	
	
	/**
	 * Returns clones of the cached users. Yields null when the cache is empty, and also when any
	 * exception occurs, rather than a partial list.
	 */
	private static List<User> ungroupedUsers(Roster rs) {
		List<User> users = new ArrayList<User>();
		try {
			if(userMap != null) {
				Collection<RosterEntry> entries = rs.getUnfiledEntries();
				for (RosterEntry entry : entries) {
					users.add(userMap.get(entry.getUser()).clone());
				}
			}else{
				users = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			users = null;
		}
		return users;
	}
	
	/**
	 * Order is "all friends" first, then one entry per group from rs.getGroups(), then "ungrouped" last.
	 * Group lists hold the cached User objects themselves, not clones. Null when not loaded.
	 */
	public static List<FriendGroup> groupedFriends(Roster rs) {
		if(userMap != null) {
			List<FriendGroup> friendGroupList = new ArrayList<FriendGroup>();
			
			//所有好友
			friendGroupList.add(new FriendGroup("所有好友", allUsers()));
			
			//已分组好友
			Collection<RosterGroup> groups = rs.getGroups();
			for (RosterGroup group : groups) {
				FriendGroup fg = null;
				List<User> users = new ArrayList<User>();
				Collection<RosterEntry> entries = group.getEntries();
				for (RosterEntry entry : entries) {
					users.add(userMap.get(entry.getUser()));
				}
				fg = new FriendGroup(group.getName(), users);
				friendGroupList.add(fg);
			}
			//未分组好友
			friendGroupList.add(new FriendGroup("未分组好友", ungroupedUsers(rs)));
			return friendGroupList;
		}
		
		return null;
	}
	
	/**
	 * A non-empty name or nickname from the local contact wins. Otherwise the name comes from the
	 * jid and the nickname from entry.getName().
	 */
	public static User buildUser(RosterEntry entry, Roster rs, Context context) {
		User user = new User();
		String jid = entry.getUser();
		User contact = ContactManager.getInstance(context).findByJid(jid);
		if(contact == null || contact.getName() == null || contact.getName().equals("")) {
			user.setName(JidUtils.getUserName(jid));
		} else {
			user.setName(contact.getName());
		}
		
		if(contact == null || contact.getNickName() == null || contact.getNickName().equals("")) {
			user.setNickName(entry.getName());
		} else {
			user.setNickName(contact.getNickName());
		}
		user.setJID(entry.getUser());
		System.out.println(entry.getUser());
		Presence presence = rs.getPresence(entry.getUser());
		user.setFrom(presence.getFrom());
		user.setStatus(presence.getStatus());
		user.setSize(entry.getGroups().size());
		user.setAvailable(presence.isAvailable());
		user.setType(entry.getType());
		return user;
	}
	
	public static void deleteFriend(String jid, Context context) throws XMPPException {
		XmppConnectionManager manager = XmppConnectionManager.getInstance(context);
		Roster roster = manager.loginAndGetConnection().getRoster();
		RosterEntry entry = roster.getEntry(jid);
		roster.removeEntry(entry);
	}
	
	/**
	 * 得到指定用户的信息
	 * @param jid 用户的id
	 */
	public static User getUser(String jid, XMPPConnection con){
		User user = null;
		Roster re = con.getRoster();
		RosterEntry entry = con.getRoster().getEntry(jid);
		if(entry==null)return null;
		// Unlike buildUser, the name always comes from the jid, and the nickname stays unset when
		// entry.getName() is null.
		user = new User();
		user.setName(JidUtils.getUserName(entry.getUser()));	
		if(entry.getName()!=null){
			user.setNickName(entry.getName());	
		}
		user.setJID(entry.getUser());
		System.out.println(entry.getUser());
		Presence presence = re.getPresence(entry.getUser());
		presence.getType();
		user.setFrom(presence.getFrom());
		user.setStatus(presence.getStatus());
		user.setSize(entry.getGroups().size());
		user.setAvailable(presence.isAvailable());
		user.setType(entry.getType());
		
		return user;
		
	}

}
