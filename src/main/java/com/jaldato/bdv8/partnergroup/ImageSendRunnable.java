/*
 * Sends an image or file to one contact over XMPP file transfer. Images (content type 1) are first
 * rewritten as a screen-bounded PNG in the chat's attachment folder. A Message carrying the file
 * name goes through the chat first, and the IMMessage gets the final name and path. A
 * FileTransferManager then pushes the file to the contact's /Smack resource, while the activity's
 * TransferStatusThread follows the transfer.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;

import java.io.File;
import java.util.Date;

import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.packet.Message;

final class ImageSendRunnable implements Runnable {

    public final void run() {
        Chat chat;
        ah xmppconnection;
        chat = ConnectionManager.getInstance(activity.context).getConnection().m().a(userJid);
        // Starts as the source path and is replaced by the resized copy for images; this.filePath
        // stays the source the copy is decoded from.
        String filePath = this.filePath;
        if (message.getContentType() == 1) {
            String path = ChatHistoryManager.getAttachmentPath(ChatUtil.getChatId(userJid));
            filePath = new StringBuilder(String.valueOf(path)).append("/out_").append(DateUtil.formatDate(new Date())).append(".png").toString();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int reqWidth = displayMetrics.widthPixels;
            int reqHeight = displayMetrics.heightPixels;
            BitmapUtil.ImageSize imageSize = BitmapUtil.getImageSize(this.filePath);
            // Smaller images keep their size, e.g. 640x480 on a 720x1280 screen stays 640x480.
            if (imageSize.width < reqWidth && imageSize.height < reqHeight) {
                reqWidth = imageSize.width;
                reqHeight = imageSize.height;
            }
            Bitmap bitmap = BitmapUtil.decodeScaled(this.filePath, reqWidth, reqHeight);
            BitmapUtil.saveBitmap(bitmap, filePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // The name is everything after the last slash, e.g. "/a/b/out_x.png" gives "out_x.png".
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        properties.k("immessage.filename");
        properties.setProperty("immessage.filename", fileName);
        try {
            // A failed chat send is only logged; the file transfer below still runs.
            chat.sendMessage(properties);
        } catch (XMPPException xmppexception) {
            xmppexception.printStackTrace();
        }
        message.setFileName(fileName);
        message.setFilePath(filePath);
        xmppconnection = ConnectionManager.getInstance(activity.context).getConnection();
        FileTransferManager filetransfermanager = new FileTransferManager(xmppconnection);
        String targetJid = userJid;
        // Targets the /Smack resource; a JID already ending in it is left as is, e.g. "u@h"
        // becomes "u@h/Smack".
        if (!targetJid.endsWith("/Smack")) {
            targetJid = (new StringBuilder(String.valueOf(targetJid))).append("/Smack").toString();
        }
        OutgoingFileTransfer outgoingfiletransfer = filetransfermanager.createOutgoingFileTransfer(targetJid);
        try {
            outgoingfiletransfer.sendFile(new File(filePath), "send file");
            // Status tracking starts only if sendFile returns without throwing; exceptions are
            // logged and no tracker is started.
            activity.new TransferStatusThread(outgoingfiletransfer, message).start();
        } catch (XMPPException xmppexception1) {
            xmppexception1.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    ImageSendRunnable(BroadcastActivity broadcastactivity, String s, String s1, IMMessage immessage, Message messageproperties) {
        activity = broadcastactivity;
        userJid = s;
        filePath = s1;
        message = immessage;
        properties = messageproperties;
    }

    final BroadcastActivity activity;
    private final IMMessage message;
    private final String userJid;
    private final String filePath;
    private final Message properties;

}
