/*
 * Orders users by the pinyin of their nickname, falling back to their name when the nickname is
 * empty, and compares the results as plain strings.
 */
package com.jaldato.bdv8.util2;

import com.jaldato.bdv8.im.model.User;

import java.util.Comparator;

/**
 * 按显示名（昵称，没有时用名字）的拼音排序好友
 */
public final class PinyinComparator implements Comparator<User> {

	public final String toPinyin(String name) {
		return JidUtils.toPinyin(name);
	}

	private String displayName(User user) {
		String name = user.getNickName();
		if (name == null || name.length() == 0) {
			name = user.getName();
		}
		return toPinyin(name);
	}

	@Override
	public final int compare(User u1, User u2) {
		return displayName(u1).compareTo(displayName(u2));
	}
}
