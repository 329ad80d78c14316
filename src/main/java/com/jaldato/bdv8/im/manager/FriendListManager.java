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

import org.jivesoftware.smack.ab;
import org.jivesoftware.smack.ai;
import org.jivesoftware.smack.aj;
import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.h_2;
import org.jivesoftware.smack.d.n;

/**
 * 用户好友管理，主要负责用户好友列表查询及相关操作
 */
public final class FriendListManager {
	
	/**
	 * Cache of built users keyed by the string from entry a(); null means not loaded yet, and
	 * clearFriends resets it to that state.
	 */
	public static Map<String, User> userMap = null;
	
	/**
	 * Builds the map only once until clearFriends is called. Synchronized so two concurrent
	 * callers cannot both build it.
	 */
	public synchronized static void loadUsers(h_2 conn, Context context) {
		if(userMap == null) {
			userMap = new HashMap<String, User>();
			for(ai re : conn.n().c()) {
				userMap.put(re.a(), buildUser(re, conn.n(), context));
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
	private static List<User> ungroupedUsers(ab rs) {
		List<User> users = new ArrayList<User>();
		try {
			if(userMap != null) {
				Collection<ai> entries = rs.d();
				for (ai entry : entries) {
					users.add(userMap.get(entry.a()).clone());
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
	 * Order is "all friends" first, then one entry per group from rs.e(), then "ungrouped" last.
	 * Group lists hold the cached User objects themselves, not clones. Null when not loaded.
	 */
	public static List<FriendGroup> groupedFriends(ab rs) {
		if(userMap != null) {
			List<FriendGroup> friendGroupList = new ArrayList<FriendGroup>();
			
			//所有好友
			friendGroupList.add(new FriendGroup("所有好友", allUsers()));
			
			//已分组好友
			Collection<aj> groups = rs.e();
			for (aj group : groups) {
				FriendGroup fg = null;
				List<User> users = new ArrayList<User>();
				Collection<ai> entries = group.c();
				for (ai entry : entries) {
					users.add(userMap.get(entry.a()));
				}
				fg = new FriendGroup(group.a(), users);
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
	 * jid and the nickname from entry.b().
	 */
	public static User buildUser(ai entry, ab rs, Context context) {
		User user = new User();
		String jid = entry.a();
		User contact = ContactManager.getInstance(context).findByJid(jid);
		if(contact == null || contact.getName() == null || contact.getName().equals("")) {
			user.setName(JidUtils.getNameFromJid(jid));
		} else {
			user.setName(contact.getName());
		}
		
		if(contact == null || contact.getNickName() == null || contact.getNickName().equals("")) {
			user.setNickName(entry.b());
		} else {
			user.setNickName(contact.getNickName());
		}
		user.setJID(entry.a());
		System.out.println(entry.a());
		n presence = rs.b(entry.a());
		user.setFrom(presence.i());
		user.setStatus(presence.c());
		user.setSize(entry.c().size());
		user.setAvailable(presence.a());
		user.setType(entry.d());
		return user;
	}
	
	public static void deleteFriend(String jid, Context context) throws ar {
		XmppConnectionManager manager = XmppConnectionManager.getInstance(context);
		ab roster = manager.loginAndGetConnection().n();
		ai entry = roster.a(jid);
		roster.a(entry);
	}
	
	/**
	 * 得到指定用户的信息
	 * @param jid 用户的id
	 */
	public static User getUser(String jid, aq con){
		User user = null;
		ab re = con.n();
		ai entry = con.n().a(jid);
		if(entry==null)return null;
		// Unlike buildUser, the name always comes from the jid, and the nickname stays unset when
		// entry.b() is null.
		user = new User();
		user.setName(JidUtils.getNameFromJid(entry.a()));	
		if(entry.b()!=null){
			user.setNickName(entry.b());	
		}
		user.setJID(entry.a());
		System.out.println(entry.a());
		n presence = re.b(entry.a());
		presence.e();
		user.setFrom(presence.i());
		user.setStatus(presence.c());
		user.setSize(entry.c().size());
		user.setAvailable(presence.a());
		user.setType(entry.d());
		
		return user;
		
	}

}
