/*
 * Handles the login button. It first checks that external storage is mounted and has enough free
 * space, showing an alert and stopping if either check fails. It then validates the form. On
 * success it copies the typed username, password and remember choice into the shared loginConfig,
 * saves it through LoginPrefs, and posts code 2 to activity.handler; in LoginHandler that code
 * starts a ConnectTask.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

import com.jaldato.bdv8.ui.DialogUtil;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.LoginPrefs;

final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void onClick( View view ) {
        
        if ( !DataContainer.isStorageMounted() ) {
            
            DialogUtil.showAlert( activity.context, "\u8B66\u544A", "\u6CA1\u6709\u68C0\u6D4B\u5230SD\u5361\uFF0C\u8BF7\u68C0\u67E5\u624B\u673A\u662F\u5426\u6709\u5185\u7F6E\u7684SD\u5361\uFF0C\u6216\u8005\u5916\u7F6E\u7684SD\u5361\u662F\u5426\u63D2\u5165\u4E86\uFF01", 0x1080027 );
            return;
        }
        // require at least 50 MB of free storage
        if ( DataContainer.getFreeStorageSize() < 0x3200000L ) {
            
            DialogUtil.showAlert( activity.context, "\u8B66\u544A", "SD\u5361\u5269\u4F59\u7A7A\u95F4\u4E0D\u8DB350M\uFF0C\u8BF7\u5148\u6574\u7406SD\u5361\u4EE5\u7559\u6709\u8DB3\u591F\u7684\u7A7A\u95F4\u4F9B\u7A0B\u5E8F\u8FD0\u884C\uFF01", 0x1080027 );
            return;
        }
        // access$2200 is evaluated first and short-circuits the &&, so validateInput runs only
        // when that check passes.
        if ( LoginActivity.access$2200( activity ) && activity.validateInput() ) {
            String username = activity.usernameInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            // rememberLogin is kept in step with the checkbox by RememberCheckListener.
            if(activity.rememberLogin){
            	activity.loginConfig.setRemember(true);
            }else{
            	activity.loginConfig.setRemember(false);
            }
            activity.loginConfig.setPassword(password);
            activity.loginConfig.setUsername(username);
            // Auto-login is cleared on every manual login, whatever value was saved before.
            activity.loginConfig.setAutoLogin(false);
            // Saving comes after every setter, so the persisted config reflects this attempt's
            // values.
            LoginPrefs.getInstance(activity.context).saveConfig();
            activity.handler.sendEmptyMessage(2);
        }
        
    }
}
