/*
 * Main-thread Handler for LoginActivity that turns message codes into background work. Code 2 runs
 * a ConnectTask with the activity's loginAction, code 0 starts the activity's LoginTask, and code
 * 3 sends a request whose result goes to loginCallback. Unknown codes are ignored.
 * LoginClickListener posts code 2 after saving the credentials.
 */
package com.jaldato.bdv8.activity;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.im.task.ConnectTask;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.TaskExecutor;

final class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler( LoginActivity loginactivity ) {
        
        activity = loginactivity;
    }

    @Override
    public final void handleMessage( Message message ) {
        
        super.handleMessage( message );
        switch ( message.what ) {
        default:
            return;

        case 2: // '\002'
            ConnectTask connecttask = new ConnectTask(activity);
            connecttask.setAction(activity.loginAction);
            TaskExecutor.execute( connecttask, new String[0] );       
            return;

        case 0: // '\0'
            activity.new LoginTask().execute( new Void[0] );
            return;

        case 3: // '\003'
            RequestTask.ResultCallback resultcallback = activity.loginCallback;
            // The values 8, the subscriber id from dataContainer and 0 are the parameters given to
            // this RequestTask; loginCallback receives its response.
            int i = 8;
            RequestTask requesttask = new RequestTask(activity, resultcallback);
            TaskExecutor.execute( requesttask, i, activity.dataContainer.getSubscriberId2(), 0 );
            return;
        }
    }
}
