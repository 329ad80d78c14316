/*
 * Handles the option chosen in the pick-image dialog. Option 0 launches the camera to write a PNG,
 * named from the current date, into the broadcast attachment directory. Option 1 opens the gallery
 * picker for any image type. The two requests use request codes 1 for the camera and 0 for the
 * gallery.
 */
package com.jaldato.app.partnergroup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.view.ChoiceListener;

import java.io.File;
import java.util.Date;

final class PickImageOptionListener implements ChoiceListener {

	final ShowPickImageDialogListener parent;
	PickImageOptionListener(ShowPickImageDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onChoice(int which) {
        switch (which) {
	        case 0:
	            String status = Environment.getExternalStorageState();
	            // Without mounted external storage the camera option does nothing, and a missing
	            // camera app is caught without any message.
	            if (status.equals(Environment.MEDIA_MOUNTED)) {
		            try {
			            String dir = ChatHistoryManager.getAttachmentPath("broadcast");
			            // photoPath is stored on the activity before launch so the captured file's
			            // location is known when the camera returns.
			            parent.activity.photoPath = dir + "/"+ DateUtil.formatDate(new Date()) + ".png";
			            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			            Uri uri = Uri.fromFile(new File(parent.activity.photoPath));
			            intent.putExtra("orientation", 0);
			            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			            parent.activity.startActivityForResult(intent, 1);
		            } catch (ActivityNotFoundException e) {
		            }
	            }
	            break;
	        case 1:
	            Intent intent = new Intent();
	            // 调用图库
	            intent.setAction(Intent.ACTION_PICK);
	            intent.setType("image/*");
	            parent.activity.startActivityForResult(intent, 0);
	            break;
        }
	}
}
