/*
 * Completion callbacks for an offline file download started by IMChatService.downloadOfflineFile.
 * The allowed types go to the superclass; a records failure as status 1, while b writes the bytes
 * to filePath and records status 0. Both save the message through ChatHistoryManager and broadcast
 * roster.updatemessage with it, and success also starts FileSendThread through startFileSend.
 */
package com.jaldato.bdv8.im.service;

import android.content.Intent;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.FileUtils;

import org.apache.http.Header;

final class OfflineFileHandler extends com.a.a.a.f {
                final IMChatService service;

                private final IMMessage message;
                private final String filePath;
      
                OfflineFileHandler(final IMChatService service,String []allowedTypes,
                                final IMMessage message, final String filePath) {
                        super(allowedTypes);
                        
                        this.service = service;
                        this.message = message;
                        this.filePath = filePath;
                }
      
                @Override
                //当获取文件失败时调用方法
                public final void a(int statusCode, Header[] headers,
                                final byte[] responseBody, final Throwable error) {
                        // The superclass handling runs first, then the message is marked status 1
                        // and stored.
                        super.a(statusCode, headers, responseBody, error);
                        message.setStatus(1);
                        ChatHistoryManager.getInstance(service.context).updateMessage(message);
                        
                        Intent intentReceiver = new Intent("roster.updatemessage");
                        intentReceiver.putExtra("immessage.key", message);
                        // Receivers get the updated message under immessage.key, as in the other
                        // status broadcasts.
                        service.context.sendBroadcast(intentReceiver);
                        
                        Log.d(service.TAG, "==============downloadOfflineFile  onFailure===========" + error.getMessage());
                }
      
                @Override
                //当获取到文件后将文件保存并更新消息状态
                public final void b(final byte[] responseBody) {
                        //获取文件响应为数组
                        FileUtils.writeFile(filePath, responseBody);
                        // Status 0 is set only after the bytes are written to the path already set
                        // on the message.
                        message.setStatus(0);
                        ChatHistoryManager.getInstance(service.context).updateMessage(message);
                        
                // 更新消息界面
                Intent intentReceiver = new Intent("roster.updatemessage");
                intentReceiver.putExtra("immessage.key", message);
                service.context.sendBroadcast(intentReceiver);
                // Reports the received file using the sender's name from its JID and the message's
                // file name.
                service.startFileSend(service, ChatUtil.getNameFromJid(message.getFromSubJid()), message.getFileName());
    }
}
