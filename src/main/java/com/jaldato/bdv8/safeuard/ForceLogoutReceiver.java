/*
 * Broadcast receiver that sets the AppUpdateActivity's downloadFinished flag when it receives the
 * action_force_user_logout action. The private one-argument constructor is reached only through
 * the package-level constructor, whose byte argument is ignored.
 */
package com.jaldato.bdv8.safeuard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * app更新界面强制用户退出的监听器
 * 
 * 
 */
final class ForceLogoutReceiver extends BroadcastReceiver {

    /**
     * 关联的app更新界面对象
     */
    final AppUpdateActivity activity;

    /**
     * app更新界面强制用户退出的监听器的构造器
     * 
     * @param update
     *            建立该监听器对象的app更新界面对象
     */
    private ForceLogoutReceiver(final AppUpdateActivity update) {
        this.activity = update;
    }

    // 供app更新界面创建实例的构造器
    ForceLogoutReceiver(final AppUpdateActivity update, final byte unused) {
        this(update);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {        
        // Any other action leaves downloadFinished unchanged.
        if (intent.getAction().equals("action_force_user_logout")) {
        	activity.downloadFinished = true;
        }
    }
}
