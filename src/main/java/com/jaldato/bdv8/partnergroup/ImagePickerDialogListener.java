/*
 * Acts on the option chosen in the image-source dialog that ChatSelectImageListener opens. Option
 * 0 takes a camera photo into the chat's attachment folder, and option 1 picks an existing image
 * from the gallery. Both start an activity for a result on the ChatActivity, with request code 1
 * for the camera and 0 for the gallery, so the result handler can tell them apart by that code.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.net.ChatUtil;
import com.jaldato.bdv8.net.DateUtil;
import com.jaldato.bdv8.view.ChoiceDialog;

import java.io.File;
import java.util.Date;

final class ImagePickerDialogListener
  implements ChoiceDialog.ChoiceListener
{
  ImagePickerDialogListener(ChatSelectImageListener paramChatSelectImageListener)
  {
    this.outer = paramChatSelectImageListener;
  }

  @Override
  public final void onItemSelected(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      // The camera is used only when external storage is mounted; otherwise the choice does
      // nothing and shows no message.
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        try
        {
          String str = ChatHistoryManager.getAttachmentPath(ChatUtil.getChatFolder(this.outer.activity.partnerJid));
          // The target path is stored on the activity before launch because the camera writes the
          // photo to that file; the path is the attachment folder, then a slash, then the
          // formatted current date, then ".png".
          this.outer.activity.cameraImagePath = str + "/" + DateUtil.formatDate(new Date()) + ".png";
          Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
          Uri localUri = Uri.fromFile(new File(this.outer.activity.cameraImagePath));
          localIntent.putExtra("orientation", 0);
          // "output" tells the camera app which file URI to write the full image to.
          localIntent.putExtra("output", localUri);
          // If no app can capture images, the ActivityNotFoundException is caught and nothing
          // happens.
          this.outer.activity.startActivityForResult(localIntent, 1);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
      }
      break;
    case 1:
      {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.PICK");
        localIntent.setType("image/*");
        this.outer.activity.startActivityForResult(localIntent, 0);
        break;
      }
    // Any other index is ignored.
    default:
      break;
    }
  }

  private final ChatSelectImageListener outer;
}
