/*
 * Opens the peer search screen when its view is clicked, launching SearchPeerActivity from the
 * AddPeersActivity it was built with.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class AddPeersSearchClickListener implements View.OnClickListener
{
  AddPeersSearchClickListener(AddPeersActivity paramAddPeersActivity)
  {
    this.activity = paramAddPeersActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, SearchPeerActivity.class);
    this.activity.startActivity(localIntent);
  }

  private final AddPeersActivity activity;
}
