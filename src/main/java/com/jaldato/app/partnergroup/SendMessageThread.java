/*
 * Waits on a background thread for a Smack file transfer to finish, then records the outcome on
 * its IMMessage and saves it through ChatHistoryManager. The status becomes 1 on error, 2 on
 * refusal and 0 otherwise, which ChatMessageAdapter shows as the failure icon or as no indicator.
 * The list refresh is posted to the UI thread through RefreshListRunnable.
 */
package com.jaldato.app.partnergroup;

import android.os.Message;
import android.util.Log;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.IMMessage;

final class SendMessageThread extends Thread {

    private org.jivesoftware.smackx.filetransfer.FileTransfer transfer;

    private IMMessage message;

    final BroadcastActivity activity;
    
    public SendMessageThread (BroadcastActivity activity_, org.jivesoftware.smackx.filetransfer.FileTransfer ayp_transfer,
            IMMessage ayp_message) {
        
    	this.activity = activity_;
        transfer = ayp_transfer;
        message = ayp_message;
    }

    @Override
    public final void run() {
        // 发送消息，等待回应
        System.out.println(transfer.getStatus());
        System.out.println(transfer.getProgress());
        Message msg = new Message();
        msg.what = 3;

        // Polls once per second until transfer.isDone() is true; an interrupt is printed and waiting
        // continues.
        while (!transfer.isDone()) {
            System.out.println(transfer.getStatus());
            System.out.println(transfer.getProgress());
            try {
                sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

        }
        if (transfer.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error)) {
            message.setStatus(1);
            Log.d("AChatActivity", transfer.getException().getMessage());
        } else if (transfer.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.refused)) {
            message.setStatus(2);
        } else {
            message.setStatus(0);
        } // 更新消息状态
        // getInstance is called with the activity context before the static saveMessage, and its
        // return value is unused.
        ChatHistoryManager.getInstance(activity.context);
        ChatHistoryManager.saveMessage(message);
        activity.runOnUiThread(new RefreshListRunnable(this));
    }
}
