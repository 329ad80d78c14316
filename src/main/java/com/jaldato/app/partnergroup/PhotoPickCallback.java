/*
 * Acts on the photo-source dialog choice. Index 0 launches the camera to write a PNG into the
 * peer's attachment folder, with request code 1. Index 1 opens the gallery picker, with request
 * code 0. The camera file path is stored in activity.photoPath before launch, and any other index
 * does nothing.
 */
package com.jaldato.app.partnergroup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.view.ChoiceListener;

import java.io.File;
import java.util.Date;

final class PhotoPickCallback implements ChoiceListener {
      
    final PhotoSourceClickListener owner;
    PhotoPickCallback (final PhotoSourceClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onChoice(int which) {
        switch (which) {
        case 0:
            // 保存图片
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    String basePath = ChatHistoryManager.getAttachmentPath(JidUtils
                            .getUserName(owner.activity.peerJid));
                    // The file name joins the attachment path for the peer's user name, the
                    // formatted current date and ".png".
                    owner.activity.photoPath = basePath + "/"
                            + DateUtil.formatDate(new Date()) + ".png";
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(new File(
                            owner.activity.photoPath));
                    intent.putExtra("orientation", 0);
                    // EXTRA_OUTPUT asks the camera app to write the full image to this file URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Without a camera app the exception is swallowed and photoPath stays set.
                    owner.activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {

                }
            }
            break;
        case 1:
            // 从相册中选取照片
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Gallery results come back with request code 0, distinct from the camera's 1, so the
            // activity can tell the two apart.
            owner.activity.startActivityForResult(intent, 0);
            break;
        }
    }
}
