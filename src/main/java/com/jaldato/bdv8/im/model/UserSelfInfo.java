/*
 * Serializable profile of a user, holding account, password forms, contact, location, credential
 * and status fields. Defaults are age 30, gender 1 and UTID 1, with zero for star, score, PID,
 * remaining days and the lock and authentication flags.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class UserSelfInfo implements Serializable {
	public String UID = "";
	public String plainPassword = "";
	public String encryptedPassword = "";
	public String createDate = "";
	public String name = "";
	public String headImg = "";
	public String HeadImgURL = "";
	public String birthday = "";
	public int age = 30;
	public int gender = 1;
	public String mobile = "";
	public String telephone = "";
	public String email = "";
	public String qq = "";
	public String position = "";
	public String province = "";
	public String city = "";
	public String district = "";
	public String signDesc = "";
	public String intro = "";
	public String IdentificationCard = "";
	public String qualificationCard = "";
	public String exhibitionCard = "";
	public String company = "";
	public String marketArea = "";
	public String workNumber = "";
	public int star = 0;
	public int score = 0;
	public int isAuthenticated = 0;

	/**
	 * Unlike the other strings, userAccount has no initializer and starts null.
	 */
	public String userAccount;
	public int UTID = 1;
	public int PID = 0;
	public int remainDays = 0;
	public int IsOLSQualificationLocked = 0;
	public int IsLocked = 0;
}
