/*
 * Collects the GroupProduct entries of one suggestion in a list that starts empty.
 */
package com.jaldato.bdv8.im.model;

import java.util.ArrayList;

public class GroupSuggest {
	public ArrayList<GroupProduct> products = new ArrayList<GroupProduct>();
}
