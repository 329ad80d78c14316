/*
 * Click listener that only shows a long toast telling the user they must apply for the online
 * sales qualification.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.widget.Toast;

final class QualificationRequiredListener
implements View.OnClickListener
{
final EditSelfActivity activity;

QualificationRequiredListener(EditSelfActivity paramEditSelfActivity)
{
	this.activity = paramEditSelfActivity;
}

public final void onClick(View v)
{
	Toast localToast = Toast.makeText(this.activity, "您需要申请网销资格！", 1);
	localToast.show();
}
}
