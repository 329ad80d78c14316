/*
 * Checks that the name field is filled and that the number field holds a mobile number. When both
 * pass, it opens the SMS app addressed to that number, with the activity's shared text preloaded
 * through the sms_body extra.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldato.bdv8.util2.InputValidator;

final class SendSmsClickListener implements View.OnClickListener{

	final ShareBySmsActivity activity;

	SendSmsClickListener(ShareBySmsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if (!InputValidator.isEmpty(activity.nameEdit, "姓名") && 
				InputValidator.isMobileNumber(activity.numberEdit))
		{
			Intent shareIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("sms:"+ activity.numberEdit.getText().toString()));
			shareIntent.putExtra("sms_body", activity.sharedContent);
			activity.startActivity(shareIntent);		

		}
	}
	

}
