/*
 * Posted by FileUploadRunnable after the URL message is sent and saved; it redraws the activity's
 * message list on the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

final class UploadSuccessRunnable implements Runnable {

    public final void run() {
        uploader.activity.updateMessageList(uploader.activity.messageList);
    }

    UploadSuccessRunnable(FileUploadRunnable uploadphotorunnable) {
        uploader = uploadphotorunnable;
    }

    final FileUploadRunnable uploader;
}
