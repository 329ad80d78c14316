/*
 * Builds a text of version notes and opens SyncDbContentActivity with it under the "sync_content"
 * extra. When dbVersions holds entries, each one adds its title and content lines; otherwise the
 * local version's pair is used, and with neither the extra is an empty string.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.im.model.DatabaseVersion;

final class SyncContentClickListener
  implements View.OnClickListener
{
  final ProductSettingAcitvity activity;

  SyncContentClickListener(ProductSettingAcitvity paramProductSettingAcitvity)
  {
    this.activity = paramProductSettingAcitvity;
  }

  public final void onClick(View paramView)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    if ((this.activity.dbVersions != null) && (this.activity.dbVersions.size() > 0))
    {
      for (DatabaseVersion localDatabaseVersion2 : this.activity.dbVersions)
      {
        // Each line ends in CRLF, so two versions give four lines.
        localStringBuilder.append(localDatabaseVersion2.title).append("\r\n");
        localStringBuilder.append(localDatabaseVersion2.content).append("\r\n");
      }
    }
    else if (this.activity.localVersion != null)
    {
      localStringBuilder.append(this.activity.localVersion.title).append("\r\n");
      localStringBuilder.append(this.activity.localVersion.content).append("\r\n");
    }
    Intent localIntent = new Intent();
    Class localClass = SyncDbContentActivity.class;
    localIntent.setClass(this.activity, localClass);
    String str5 = localStringBuilder.toString();
    localIntent.putExtra("sync_content", str5);
    this.activity.startActivity(localIntent);
  }
}
