/*
 * Click listener that starts CompleteCardActivity from EditSelfActivity with an explicit intent
 * that carries no extras, unlike the edit screens that receive userInfo.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

final class OpenCompleteCardListener
implements View.OnClickListener
{
final EditSelfActivity activity;

OpenCompleteCardListener(EditSelfActivity paramEditSelfActivity)
{
	this.activity = paramEditSelfActivity;
}

public final void onClick(View v)
{
	Intent localIntent = new Intent(this.activity, CompleteCardActivity.class);
	this.activity.startActivity(localIntent);
}
}
