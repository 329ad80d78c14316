/*
 * Loads login settings from the "bdv8_login_set" shared preferences and app resources into one
 * LoginConfig, held by a lazily built singleton. Callers change the object returned by getConfig,
 * then call saveConfig to write it back. The constructor reads stored values only once, so an
 * existing instance doesn't see later changes made to the preferences elsewhere.
 * ChatHistoryManager reads "username" from the same preferences file.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.net.DateUtil;

public final class LoginPrefs {

    private static LoginPrefs instance;
    protected SharedPreferences prefs;
    private Context context;
    private LoginConfig config;

    /**
     * Host and port always come from resources here, even if saveConfig stored others. The service
     * name and the auto-login, invisible and remember flags fall back to resource defaults, first
     * start falls back to true and contact sync to false; online always starts false.
     */
    private LoginPrefs(Context paramContext) {
        this.prefs = paramContext.getSharedPreferences("bdv8_login_set", 0);
        this.context = paramContext;
        this.config = new LoginConfig();
        this.prefs.getString("xmpp_host", null);
        paramContext.getResources().getString(2131165517);
        this.config.setXmppHost(paramContext.getResources().getString(
                2131165517));
        this.config.setXmppPort(paramContext.getResources().getInteger(
                2131427328));
        this.config.setUID(this.prefs.getString("uid", null));
        this.config.setUsername(this.prefs.getString("username", null));
        this.config.setPassword(this.prefs.getString("password", null));
        this.config.setXmppServiceName(this.prefs.getString(
                "xmpp_service_name", paramContext.getResources().getString(
                2131165516)));

        this.config.setAutoLogin(this.prefs.getBoolean("isAutoLogin", paramContext.getResources().getBoolean(2131492865)));
        this.config.setNovisible(this.prefs.getBoolean("isNovisible", paramContext.getResources().getBoolean(2131492866)));
        this.config.setRemember(this.prefs.getBoolean("isRemember", paramContext.getResources().getBoolean(2131492864)));
        this.config.setFirstStart(this.prefs.getBoolean("isFirstStart", true));
        this.config.setOnline(false);
        this.config.setHasSyncedSysContacter(this.prefs.getBoolean("isSyncedAndrContacter", false));
        // On first run the stored time is empty, so the current time in yyyy-MM-dd HH:mm:ss form
        // is saved at once and used; later runs reuse the stored value.
        String str = this.prefs.getString("lastUpHabitTime", "");
        if (str.equals("")) {
            str = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
            this.prefs.edit().putString("lastUpHabitTime", str).commit();
            this.config.setLastUploadHabitTime(str);
        } else {
            this.config.setLastUploadHabitTime(str);
        }
    }

    /**
     * Not synchronized; the first Context passed is kept for the life of the process.
     */
    public static LoginPrefs getInstance(Context paramContext) {
        if (instance == null) {
            instance = new LoginPrefs(paramContext);
        }
        return instance;
    }

    public final SharedPreferences getPrefs() {
        return this.prefs;
    }

    /**
     * Each key gets its own edit and synchronous commit, so a failure partway leaves the earlier
     * keys written. This method does not write lastUpHabitTime.
     */
    public final void saveConfig() {
        this.prefs.edit().putString("xmpp_host", this.config.getXmppHost())
                .commit();
        this.prefs.edit().putInt("xmpp_port", this.config.getXmppPort())
                .commit();
        this.prefs.edit()
                .putString("xmpp_service_name", this.config.getXmppServiceName())
                .commit();
        this.prefs.edit().putString("uid", this.config.getUID()).commit();
        this.prefs.edit()
                .putString("username", this.config.getUsername())
                .commit();
        this.prefs.edit()
                .putString("password", this.config.getPassword())
                .commit();
        this.prefs.edit()
                .putBoolean("isAutoLogin", this.config.isAutoLogin())
                .commit();
        this.prefs.edit().putBoolean("isNovisible", this.config.isNovisible())
                .commit();
        this.prefs.edit().putBoolean("isRemember", this.config.isRemember())
                .commit();
        this.prefs.edit().putBoolean("is_online", this.config.isOnline())
                .commit();
        this.prefs.edit().putBoolean("isFirstStart", this.config.isFirstStart())
                .commit();
        this.prefs.edit().putBoolean("isSyncedAndrContacter",
                this.config.isHasSyncedSysContacter()).commit();
    }

    public final LoginConfig getConfig() {
        return this.config;
    }
}
