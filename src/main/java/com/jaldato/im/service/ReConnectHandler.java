/*
 * Runs reconnect requests on the looper it is given. A message with what 1 and the connection in
 * obj makes the service reconnect, and all other what values are ignored.
 */
package com.jaldato.im.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jivesoftware.smack.XMPPConnection;

final class ReConnectHandler extends Handler
{

    ReConnectHandler(ReConnectService reconnectservice, Looper looper)
    {
        super(looper);
        reConnectService = reconnectservice;
    }

    public final void handleMessage(Message message)
    {
    	super.handleMessage(message);
      switch (message.what){
        case 1:
        	// Dropping queued what-1 messages collapses repeated requests into this one attempt.
        	removeMessages(1);
        	XMPPConnection conn = (XMPPConnection)message.obj;
        	reConnectService.connect(conn);
        	break;
      }
      
    }

    private ReConnectService reConnectService;
}
