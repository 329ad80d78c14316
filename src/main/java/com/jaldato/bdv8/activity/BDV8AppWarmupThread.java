/*
 * Thread that connects the XmppConnectionManager singleton using the config held by
 * LoginPreferences, so the connection work runs off the thread that starts it.
 */
package com.jaldato.bdv8.activity;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

final class BDV8AppWarmupThread extends Thread {

    final BDV8Application application;

    BDV8AppWarmupThread(BDV8Application bdv8Application) {
        this.application = bdv8Application;
    }

    @Override
    public final void run() {
        super.run();
        XmppConnectionManager.getInstance(application).connect(LoginPreferences.getInstance(application).getConfig());
    }
}
