/*
 * Posted by FileUploadRunnable after a failed upload once status 1 is saved; it redraws the
 * activity's message list on the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

final class UploadFailureRunnable implements Runnable {

    public final void run() {
        uploader.activity.updateMessageList(uploader.activity.messageList);
    }

    UploadFailureRunnable(FileUploadRunnable uploadphotorunnable) {
        uploader = uploadphotorunnable;
    }

    final FileUploadRunnable uploader;
}
