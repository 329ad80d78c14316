/*
 * Handles a click that invites someone to the app by text message. It first records a usage
 * statistic, then opens the device's SMS composer prefilled with a fixed Chinese recommendation
 * text followed by a download address read from a string resource.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class AddPeersInviteClickListener implements View.OnClickListener
{
  AddPeersInviteClickListener(AddPeersActivity paramAddPeersActivity)
  {
    this.activity = paramAddPeersActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserHabitStatistic.getInstance(this.activity).uploadUserHabit(0, 3, 1);
    UserManager.init(this.activity);
    String str = UserManager.getSelfInfo().userAccount;
    // A VIEW intent on a bare "sms:" URI lets the system choose the messaging app, with no
    // recipient filled in.
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:"));
    localIntent.putExtra("sms_body", "这款应用很棒，推荐你用一下，下载地址：" + this.activity.getResources().getString(2131165520));
    this.activity.startActivity(localIntent);
  }

  private final AddPeersActivity activity;
}
