/*
 * Turns messages sent to an MmsPreviewActivity's handler into UI work on the handler's thread:
 * what 2 shows the message text as a long, centred toast, what 3 asks the activity to show its
 * suggestion image, and any other code is ignored.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityMessageHandler extends Handler
{
  final MmsPreviewActivity activity;

  ActivityMessageHandler(MmsPreviewActivity paramMmsPreviewActivity)
  {
    this.activity = paramMmsPreviewActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 2:
      // obj must be a String here; any other type fails this cast.
      String str = (String)paramMessage.obj;
      Toast localToast = Toast.makeText(this.activity, str, 1);
      localToast.setGravity(17, 0, 0);
      localToast.show();
      break;
    case 3:
      this.activity.showSuggestionImage();
      break;
    default:
      break;
    }
  }
}
