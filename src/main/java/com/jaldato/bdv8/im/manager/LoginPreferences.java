/*
 * Keeps one LoginConfig loaded from the bdv8_login_set preferences, with resource values as
 * defaults, and writes it back in saveConfig. The first getInstance call builds the config and
 * sets JidUtils.serviceName as a side effect. Later calls return the same object, whatever context
 * they pass. Callers change the shared config through getConfig and then call saveConfig to
 * persist it.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;

/**
 * 登录控制类，统一用一个LoginPreferences保存登录信息
 */
public final class LoginPreferences {
	
	protected SharedPreferences preferences;
	private LoginConfig config;
	private Context context;
	/**
	 * Created on the first getInstance call and then kept; it holds the context passed at that
	 * time.
	 */
	private static LoginPreferences instance;
	
	private LoginPreferences(Context context) {
		this.preferences = context.getSharedPreferences("bdv8_login_set",
				Context.MODE_PRIVATE);
		this.context = context;
		this.config = new LoginConfig();
		String xmppHost = preferences.getString("xmpp_host", null);
		String host = context.getResources().getString(R.string.host);
		// Host and port always come from resources, because a saved xmpp_host or xmpp_port value
		// is not read back here.
		config.setXmppHost(context.getResources().getString(R.string.host));
		config.setXmppPort(context.getResources().getInteger(R.integer.port));
		config.setUID(preferences.getString("uid", null));
		config.setUsername(preferences.getString("username", null));
		config.setPassword(preferences.getString("password", null));
		config.setXmppServiceName(preferences.getString("xmpp_service_name",
				context.getResources().getString(R.string.serviceName)));
		// Publishes the saved or default service name through the static JidUtils.serviceName
		// field as soon as the preferences load.
		JidUtils.serviceName = config.getXmppServiceName();
		config.setAutoLogin(preferences.getBoolean("isAutoLogin",
				context.getResources().getBoolean(R.bool.auto_login)));
		config.setNovisible(preferences.getBoolean("isNovisible",
				context.getResources().getBoolean(R.bool.no_visible)));
		config.setRemember(preferences.getBoolean("isRemember",
				context.getResources().getBoolean(R.bool.remember)));
		config.setFirstStart(preferences.getBoolean("isFirstStart",true));
		// Online always starts false on load; is_online is written by saveConfig but not read
		// here.
		config.setOnline(false);
		config.setHasSyncedSysContacter(preferences.getBoolean("isSyncedAndrContacter", false));
		String upTime = preferences.getString("lastUpHabitTime", "");
		// On first run lastUpHabitTime is missing, so the current time in yyyy-MM-dd HH:mm:ss is
		// stored at once and used. Later loads reuse that stored text.
		if(upTime.equals("")) {
			String nowTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
			preferences.edit().putString("lastUpHabitTime", nowTime).commit();
			config.setLastUploadHabitTime(nowTime);
		} else {
			config.setLastUploadHabitTime(upTime);
		}
	}
	
	public static LoginPreferences getInstance(Context context){
		if (instance == null) {
			instance = new LoginPreferences(context);
		}
		return instance;
	}
	
	
	public final SharedPreferences getPreferences() {
		return preferences;
	}
	
	/**
	 * Each key is written and committed separately, in order. lastUpHabitTime is not touched here.
	 */
	public final void saveConfig(){
		preferences.edit().putString("xmpp_host", config.getXmppHost()).commit();
		preferences.edit().putInt("xmpp_port", config.getXmppPort()).commit();
		preferences.edit().putString("xmpp_service_name", config.getXmppServiceName()).commit();
		preferences.edit().putString("uid", config.getUID()).commit();
		preferences.edit().putString("username", config.getUsername()).commit();
		preferences.edit().putString("password", config.getPassword()).commit();
		preferences.edit().putBoolean("isAutoLogin", config.isAutoLogin()).commit();
		preferences.edit().putBoolean("isNovisible", config.isNovisible()).commit();
		preferences.edit().putBoolean("isRemember", config.isRemember()).commit();
		preferences.edit().putBoolean("is_online", config.isOnline()).commit();
		preferences.edit().putBoolean("isFirstStart", config.isFirstStart()).commit();
		preferences.edit().putBoolean("isSyncedAndrContacter", config.isHasSyncedSysContacter()).commit();
	}

	/**
	 * @return the config
	 */
	public final LoginConfig getConfig() {
		return config;
	}
	
}
