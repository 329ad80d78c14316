/*
 * Handles the option picked in the attach dialog opened by ShowAttachDialogListener. Choice 0
 * starts the camera with an output file under the broadcast attachment folder, and choice 1 opens
 * the image picker. Both start an activity for a result on BroadcastActivity, with request codes 1
 * and 0.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.view.ChoiceDialog;

import java.io.File;
import java.util.Date;

final class AttachChoiceListener implements ChoiceDialog.ChoiceListener {
    @Override
    public final void onChoiceSelected(int i) {
        switch (i) {
        case 0:
            // The camera is only started when external storage reports "mounted"; otherwise this
            // choice does nothing.
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    String path = ChatHistoryManager.getAttachmentPath("broadcast");
                    // The path is folder + "/" + formatted current date + ".png". It is stored in
                    // the activity field cameraImagePath and also given to the camera as its
                    // output file.
                    attachDialogListener.activity.cameraImagePath = (new StringBuilder(String.valueOf(path))).append("/").append(DateUtil.formatDate(new Date())).append(".png").toString();
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri file = Uri.fromFile(new File(attachDialogListener.activity.cameraImagePath));
                    takePictureIntent.putExtra("orientation", 0);
                    takePictureIntent.putExtra("output", file);
                    attachDialogListener.activity.startActivityForResult(takePictureIntent, 1);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the capture intent, the choice is dropped without
                    // notice.
                    return;
                }
            }
            break;
        case 1:
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            attachDialogListener.activity.startActivityForResult(intent, 0);
            break;
        default:
            break;
        }
    }

    final ShowAttachDialogListener attachDialogListener;

    AttachChoiceListener(ShowAttachDialogListener showattachdialoglistener) {
        attachDialogListener = showattachdialoglistener;
    }
}
