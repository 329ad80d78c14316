/*
 * Shows a ChoiceDialog of image sources, labelled from a string-array resource, and passes the
 * choice to ImagePickerDialogListener, which reaches the activity through this listener.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.view.ChoiceDialog;

final class ChatSelectImageListener implements View.OnClickListener
{
  ChatSelectImageListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ChoiceDialog.show(this.activity.context, "", this.activity.context.getResources().getStringArray(2131361814), new ImagePickerDialogListener(this));
  }

  final ChatActivity activity;
}
