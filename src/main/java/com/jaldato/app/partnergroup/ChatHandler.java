/*
 * Main-thread handler for the chat screen. On what = 1 it refreshes the activity's message list,
 * but only once headImgUrl holds a non-empty value; every other what is ignored.
 */
package com.jaldato.app.partnergroup;

import android.os.Handler;
import android.os.Message;

final class ChatHandler extends Handler {

    final ChatActivity activity;
    ChatHandler (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override  
    public final void handleMessage(Message msg) {  
        super.handleMessage(msg);  
        switch(msg.what) {  
        case 1:  
            if (activity.headImgUrl != null && !"".equals(activity.headImgUrl)) {
                activity.messageAdapter.notifyDataSetChanged();
            }
            break; 
        }
    } 
}
