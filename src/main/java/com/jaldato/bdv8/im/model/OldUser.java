/*
 * Pairs an account name with its plain password, both starting as empty strings.
 */
package com.jaldato.bdv8.im.model;

public class OldUser {
	public String userAccount="";
	public String plainPassword="";
}
