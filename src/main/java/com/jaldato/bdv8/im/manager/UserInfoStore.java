/*
 * Saves and loads the user's own profile as a UserSelfInfo in the User shared preferences.
 * getInstance or init stores the context in a static field that the static save and load need, so
 * one must run first. The same 26 keys are written and read; other fields are not stored.
 * getSelfInfo and saveSelfInfo are instance wrappers over the static methods.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldato.bdv8.im.model.UserSelfInfo;

public final class UserInfoStore {

	private static UserInfoStore instance = null;

	public static UserInfoStore getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoStore(context);
		}
		return instance;
	}

	/**
	 * Only the instance is cleared; the static context stays, so save and load keep working.
	 */
	public static void reset() {
		instance = null;
	}

	private static Context context;
	private UserInfoStore(Context context) {
		UserInfoStore.context = context;
	}

	public static void saveUserInfo(UserSelfInfo userInfo) {
		SharedPreferences pref = context.getSharedPreferences("User",
				Context.MODE_PRIVATE);		
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("userAccount", userInfo.userAccount);
		edit.putString("plainPassword", userInfo.plainPassword);
		edit.putString("HeadImgURL", userInfo.HeadImgURL);
		edit.putString("UID", userInfo.UID);
		edit.putInt("UTID", userInfo.UTID);
		// Two keys differ from their field names: remainDays is stored as remain_days and position
		// as work_position; loading uses the same keys.
		edit.putInt("remain_days", userInfo.remainDays);
		edit.putInt("gender", userInfo.gender);
		edit.putInt("star", userInfo.star);
		edit.putInt("isAuthenticated", userInfo.isAuthenticated);
		edit.putInt("score", userInfo.score);
		edit.putString("name", userInfo.name);
		edit.putString("telephone", userInfo.telephone);
		edit.putString("mobile", userInfo.mobile);
	
		edit.putString("email", userInfo.email);
		edit.putString("company", userInfo.company);
		edit.putString("work_position", userInfo.position);
		edit.putString("qq", userInfo.qq);
		edit.putString("district", userInfo.district);
		edit.putString("signDesc", userInfo.signDesc);
		edit.putString("intro", userInfo.intro);
		edit.putString("IdentificationCard", userInfo.IdentificationCard);
		edit.putString("qualificationCard", userInfo.qualificationCard);
		edit.putString("exhibitionCard", userInfo.exhibitionCard);
		edit.putString("marketArea", userInfo.marketArea);
		edit.putString("workNumber", userInfo.workNumber);
		edit.putInt("IsOLSQualificationLocked", userInfo.IsOLSQualificationLocked);
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		edit.commit();
	}

	/**
	 * Builds a fresh object on each call, so edits to it are stored only by passing it to
	 * saveUserInfo.
	 */
	public static UserSelfInfo loadUserInfo() {
		UserSelfInfo userInfo = new UserSelfInfo();
		SharedPreferences pref = context.getSharedPreferences("User",
				Context.MODE_PRIVATE);
		// Missing keys default to empty strings, to 0 for remainDays, star, isAuthenticated and
		// score, and to 1 for gender, UTID and IsOLSQualificationLocked.
		userInfo.UID  = pref.getString("UID", "");
		userInfo.userAccount = pref.getString("userAccount", "");
		userInfo.plainPassword = pref.getString("plainPassword", "");
		userInfo.HeadImgURL = pref.getString("HeadImgURL", "");
		userInfo.remainDays = pref.getInt("remain_days", 0);
		userInfo.gender = pref.getInt("gender", 1);
		userInfo.star = pref.getInt("star", 0);
		userInfo.isAuthenticated = pref.getInt("isAuthenticated", 0);
		userInfo.score = pref.getInt("score", 0);
		userInfo.UTID = pref.getInt("UTID", 1);
		userInfo.name = pref.getString("name", "");
		userInfo.telephone = pref.getString("telephone", "");
		userInfo.mobile = pref.getString("mobile", "");
		userInfo.email = pref.getString("email", "");
		userInfo.company = pref.getString("company", "");
		userInfo.position = pref.getString("work_position", "");
		userInfo.qq = pref.getString("qq", "");
		userInfo.district = pref.getString("district", "");
		userInfo.signDesc = pref.getString("signDesc", "");
		userInfo.intro = pref.getString("intro", "");
		userInfo.IdentificationCard = pref.getString("IdentificationCard", "");
		userInfo.qualificationCard = pref.getString("qualificationCard", "");
		userInfo.exhibitionCard = pref.getString("exhibitionCard", "");
		userInfo.workNumber = pref.getString("workNumber", "");
		userInfo.marketArea = pref.getString("marketArea", "");
		userInfo.IsOLSQualificationLocked = pref.getInt("IsOLSQualificationLocked", 1);
		return userInfo;
	}

	/**
	 * Same as getInstance, for callers that only need the context stored.
	 */
	public static void init(Context context) {
		getInstance(context);
	}

	public final UserSelfInfo getSelfInfo() {
		return loadUserInfo();
	}

	public final void saveSelfInfo(UserSelfInfo userInfo) {
		saveUserInfo(userInfo);
	}

}
