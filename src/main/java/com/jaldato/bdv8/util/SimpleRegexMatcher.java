/*
 * Compiles one pattern and runs it over a fixed text, returning each match, in order, as a row of
 * its capture groups; a null text is searched as the empty string.
 */
package com.jaldato.bdv8.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在一段文字中找出正则表达式的全部匹配，取出每个匹配的各分组
 */
public final class SimpleRegexMatcher {

	private final String text;
	private final Pattern pattern;

	public SimpleRegexMatcher(String text, String regex) {
		this.text = text == null ? "" : text;
		this.pattern = Pattern.compile(regex);
	}

	/**
	 * @return 每个匹配一行，行内依次是第1到第n个分组的内容
	 */
	public final String[][] getAllMatches() {
		List<String[]> rows = new ArrayList<String[]>();
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// Group 0 is skipped, and a group that took no part in the match stays null.
			String[] groups = new String[matcher.groupCount()];
			for (int i = 0; i < groups.length; i++) {
				groups[i] = matcher.group(i + 1);
			}
			rows.add(groups);
		}
		return rows.toArray(new String[rows.size()][]);
	}
}
