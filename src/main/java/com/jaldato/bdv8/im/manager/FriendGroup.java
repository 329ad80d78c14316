/*
 * Pairs a group name with a user list, stored as passed, so later edits to that list show through
 * getUsers.
 */
package com.jaldato.bdv8.im.manager;

import com.jaldato.bdv8.im.model.User;

import java.util.List;

/**
 * 用户好友分组
 */
public final class FriendGroup {
	
	private String groupName;
	
	private List<User> users;
	
	public FriendGroup(String groupName, List<User> users) {
		super();
		this.groupName = groupName;
		this.users = users;
	}
	
	public final List<User> getUsers() {
		return users;
	}
	
}
