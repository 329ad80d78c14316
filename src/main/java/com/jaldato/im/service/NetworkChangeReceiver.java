/*
 * Reacts to connectivity broadcasts for a ReConnectService. On each change it stores the current
 * ConnectivityManager and active NetworkInfo on the service, then either reports the connection
 * state or asks the service to reconnect. With a usable network and a live XMPP connection it
 * reports true, with a usable network but no connection it calls connect, and with no network it
 * reports false.
 */
package com.jaldato.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;

final class NetworkChangeReceiver extends BroadcastReceiver
{

    NetworkChangeReceiver(ReConnectService reconnectservice)
    {
        reConnectService = reconnectservice;
    }
    
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Log.d("mark", (new StringBuilder()).append("\u7f51\u7edc\u72b6\u6001\u5df2\u7ecf\u6539\u53d8:").append(action).toString());
        // 监听网络状态是否改变的action
        if(action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            Log.d("mark", "\u7f51\u7edc\u72b6\u6001\u5df2\u7ecf\u6539\u53d8");
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The manager and the
            // network info are written into the service's own fields, so they always hold the
            // values from the latest change.
            reConnectService.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            XMPPConnection xmppconnection = XmppConnectionManager.getInstance(context).getConnection();
            // 获取network info 对象，其包含网络连接状态的具体信息
            reConnectService.networkInfo = reConnectService.connectivityManager.getActiveNetworkInfo();
            if(reConnectService.networkInfo != null && reConnectService.networkInfo.isAvailable())
            {
                // 网络可用
                if(xmppconnection.isConnected())
                {
                	// 更新连接状态
                    ReConnectService.notifyReconnectState(reConnectService, true);
                } else
                // 开始尝试连接
                {
                    reConnectService.connect(xmppconnection);   //重新连接远程服务器端。
                }
            } else
            {
            	  // 更新连接状态
                ReConnectService.notifyReconnectState(reConnectService, false);
            }
        }
    }

    private ReConnectService reConnectService;
}
