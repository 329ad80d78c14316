/*
 * String helpers for the XMPP layer: turning account names into JIDs and back, cleaning phone
 * numbers and converting Chinese names to pinyin for sorting. toJid needs serviceName set
 * beforehand; until then string concatenation appends "null" as the domain.
 */
package com.jaldato.bdv8.util2;

import android.icu.text.Transliterator;

/**
 * JID、帐号、手机号与姓名拼音的小工具
 */
public final class JidUtils {

	/** XMPP服务名（JID的域名部分），由LoginPreferences按R.string.serviceName设置 */
	public static String serviceName;

	/**
	 * Created on first use by toPinyin and reused afterwards.
	 */
	private static Transliterator pinyin;

	private JidUtils() {
	}

	public static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/** null转为空串，其余原样返回 */
	public static String normalize(String str) {
		return str == null ? "" : str;
	}

	/** 帐号转成JID：帐号@服务名；已是JID时原样返回 */
	public static String toJid(String userName) {
		// Any '@' marks the input as already a JID, so it is returned unchanged.
		if (userName == null || userName.indexOf('@') >= 0) {
			return userName;
		}
		return userName + "@" + serviceName;
	}

	/** 去掉资源部分："a@b/res" 得到 "a@b" */
	public static String getBareJid(String jid) {
		if (jid == null) {
			return null;
		}
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}

	/** JID的帐号部分："a@b/res" 得到 "a" */
	public static String getUserName(String jid) {
		if (jid == null) {
			return null;
		}
		String bare = getBareJid(jid);
		int at = bare.indexOf('@');
		return at < 0 ? bare : bare.substring(0, at);
	}








	/** 手机号规范化：去掉非数字字符和国家码86 */
	public static String normalizePhone(String phone) {
		if (phone == null) {
			return null;
		}
		String digits = phone.replaceAll("[^0-9]", "");
		// Only a 13-digit result starting with 86 loses its prefix, so an 11-digit number is kept
		// whole.
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return digits;
	}

	/** 姓名的拼音（小写、无空格），用于排序与检索 */
	public static String toPinyin(String name) {
		if (name == null) {
			return "";
		}
		try {
			if (pinyin == null) {
				pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			// Han characters become accented Latin, then plain ASCII; removing spaces and
			// lower-casing lets names compare letter by letter.
			return pinyin.transliterate(name).replace(" ", "").toLowerCase();
		} catch (RuntimeException e) {
			// If the transliterator can't be made or fails, the lower-cased name itself is
			// returned.
			return name.toLowerCase();
		}
	}



}
