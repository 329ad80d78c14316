/*
 * Uploads a picked file for a chat message and then sends its URL. For images (content type 1) it
 * first writes a screen-bounded PNG copy into the chat's attachment folder and works with that
 * copy. It hashes the file, asks the server through ServerClient for a URL, and appends that URL
 * to the content of both the outgoing Message and the stored IMMessage. It then sends, saves, and
 * redraws the list on the UI thread. Any exception leaves the message saved with status 1, and the
 * list is still redrawn.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.net.FileUtils;
import com.jaldato.bdv8.net.Md5Utils;
import com.jaldato.bdv8.net.ServerClient;

import java.io.File;
import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

final class FileUploadRunnable implements Runnable {
   
    FileUploadRunnable(BroadcastActivity broadcastactivity,String s,String s1,IMMessage immessage,Message messageproperties) {
        activity = broadcastactivity;
        filePath = s;
        userJid = s1;
        message = immessage;
        properties = messageproperties;
    }

    public final void run()
    {
        String s;
        ServerClient apiserver;
        s = filePath;
        Chat chat = ConnectionManager.getInstance(activity.context).getConnection().m().a(userJid);
        String s2;
        String s3;
        String s4;
        try
        {
        if(message.getContentType() == 1)
        {
            String s1 = ChatHistoryManager.getAttachmentPath(ChatUtil.getChatId(userJid));
            // The copy is named out_ plus the formatted current date with extension .png, and it
            // replaces s for every later step.
            s = (new StringBuilder(String.valueOf(s1))).append("/out_").append(DateUtil.formatDate(new Date())).append(".png").toString();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int i = displaymetrics.widthPixels;
            int j = displaymetrics.heightPixels;
            BitmapUtil.ImageSize imageSize = BitmapUtil.getImageSize(filePath);
            // Images smaller than the screen on both sides keep their own size. For example,
            // 800x600 on a 1080x1920 screen decodes at 800x600, while 2000x600 is bounded by the
            // screen.
            if(imageSize.width < i && imageSize.height < j)
            {
                i = imageSize.width;
                j = imageSize.height;
            }
            Bitmap bitmap = BitmapUtil.decodeScaled(filePath, i, j);
            BitmapUtil.saveBitmap(bitmap, s);
            // The bitmap is only needed for the save, so it is recycled right after.
            if(!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
            // MD5 of the file that will be named in the request, which for images is the resized
            // copy.
            s2 = Md5Utils.md5(FileUtils.readFile(new File(s)));
            s3 = s.substring(s.lastIndexOf("/") + 1);
            UserManager.init(activity.context);
            s4 = UserManager.getCurrentUser().userAccount;
            String s5 = ChatUtil.getChatId(userJid);
            apiserver = new ServerClient(activity.context);
            // The request is built from 18, the current user's account, the chat id, the file name
            // and the MD5; the reply is used as the file's URL.
            String s6 = apiserver.send(ApiRequest.create(Integer.valueOf(18), s4, s5, s3, s2));
            Log.d(activity.TAG, (new StringBuilder("upload file url:")).append(s6).toString());
            // A null or "_TIMEOUT" reply is handled as a failure: the message is saved with status
            // 1 and the list is refreshed.
            if(s6 == null || s6.equals("_TIMEOUT"))
                throw new Exception("upload returned no url");
            // Content becomes old content, a space and the URL; e.g. "photo" with URL u gives
            // "photo u". The same text goes to properties.d and to the IMMessage.
            properties.d((new StringBuilder(String.valueOf(message.getContent()))).append(" ").append(s6).toString());
            message.setContent((new StringBuilder(String.valueOf(message.getContent()))).append(" ").append(s6).toString());
            message.setStatus(0);
            message.setFileName(s3);
            message.setFilePath(s);
            // The filename property then holds the name of the file that was uploaded.
            properties.k("immessage.filename");
            properties.setProperty("immessage.filename", s3);
            chat.sendMessage(properties);
            ChatHistoryManager.getInstance(activity.context);
            ChatHistoryManager.saveMessage(message);
            // Status 0, the file name and the path are saved before the list is redrawn on the UI
            // thread.
            activity.runOnUiThread(new UploadSuccessRunnable(this));

            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached after any exception in the try, including an empty or timed-out URL; status 1 is
        // saved instead of 0.
        message.setStatus(1);
        ChatHistoryManager.getInstance(activity.context);
        ChatHistoryManager.saveMessage(message);
        activity.runOnUiThread(new UploadFailureRunnable(this));
        return ;
    }
    final BroadcastActivity activity;
    private final String filePath;
    private final String userJid;
    private final IMMessage message;
    private final Message properties;
}
