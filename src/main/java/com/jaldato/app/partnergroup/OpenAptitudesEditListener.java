/*
 * Click listener that starts EditMyAptitudesActivity with the activity's userInfo put in a Bundle
 * under the key "user" as a Serializable, the same key the other edit screens use.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenAptitudesEditListener
implements View.OnClickListener
{
final EditSelfActivity activity;

OpenAptitudesEditListener(EditSelfActivity paramEditSelfActivity)
{
	this.activity = paramEditSelfActivity;
}

public final void onClick(View v)
{
	Intent localIntent = new Intent();
	localIntent.setClass(this.activity, EditMyAptitudesActivity.class);
	Bundle localBundle = new Bundle();
	localBundle.putSerializable("user", this.activity.userInfo);
	localIntent.putExtras(localBundle);
	this.activity.startActivity(localIntent);
}
}
