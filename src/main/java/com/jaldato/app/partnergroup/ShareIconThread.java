/*
 * Downloads the share icon in the background, saves it as share_icon.png and posts its path with
 * code 100 to the activity's handler.
 */
package com.jaldato.app.partnergroup;

import android.os.Message;

import com.jaldato.bdv8.util2.ImageUtils;

final class ShareIconThread extends Thread{
    private final String url;

    final CardShareClickListener listener;
    
    ShareIconThread(CardShareClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    public final void run() {
        super.run();
        String path = ImageUtils.saveToFile(ImageUtils.download(url), "share_icon.png");
        Message message = new Message();
        // Code 100 matches the case CardShareHandler handles to finish the share.
        message.what = 100;
        message.obj = new String(path);
        listener.activity.handler.sendMessage(message);
    }
}
