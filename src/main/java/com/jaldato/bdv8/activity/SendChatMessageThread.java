/*
 * Background thread that sends one chat message through the session that ConnectionManager holds
 * for MainTablesActivity. The message gets an "immessage.type" property and an "immessage.time"
 * property formatted to millisecond precision. It is then given the target user and content passed
 * to the constructor and handed to the chat obtained for a fixed address, keeping the network send
 * off the UI thread.
 */
package com.jaldato.bdv8.activity;

import java.util.Calendar;

import org.jivesoftware.smack.ai;
import org.jivesoftware.smack.d_2;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.net.DateUtil;

final class SendChatMessageThread extends Thread {

    SendChatMessageThread( MainTablesActivity maintablesactivity, String s, String s1 ) {
        
        activity = maintablesactivity;
        toUser = s;
        content = s1;
    }

    @Override
    public final void run() {
        
        super.run();
        d_2 chat = ConnectionManager.getInstance( activity ).getSession().m().a( "admin@im.example" );
        String s = DateUtil.format( Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS" );
        org.jivesoftware.smack.d.g message = new org.jivesoftware.smack.d.g();
        message.a( "immessage.type", org.jivesoftware.smack.d.g.c.chat );
        message.a( "immessage.time", (Object) s );
        message.b( toUser );
        message.d( content );
        // An ai thrown by the send is printed and swallowed, so the code that started the thread
        // gets no signal.
        try {
            chat.a( message );
        } catch (ai x) {
        	x.printStackTrace();
        }
    }

    private final MainTablesActivity activity;
    private final String toUser;
    private final String content;
}
