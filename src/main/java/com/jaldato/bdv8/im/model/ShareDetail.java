/*
 * Two string sharing targets, toVides and toMans, both empty by default.
 */
package com.jaldato.bdv8.im.model;

public class ShareDetail {
	public String toVides = "";
	public String toMans = "";
}
