/*
 * Saves the chosen service when the save button is tapped. If a check fails, it shows a centred
 * toast and keeps the dialog open.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class SaveClickListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;
	
	SaveClickListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Save needs a chosen service, which only a service button creates, and non-blank content
		// field text.
		if(dialog.insurantRecord == null) {
			Toast rtd = Toast.makeText(dialog, "请选择一项保全服务！", Toast.LENGTH_SHORT);
			rtd.setGravity(Gravity.CENTER, 0, 0);
			rtd.show();
		} else if(dialog.inputField.getText().toString().trim().equals("")) {
			Toast rtd = Toast.makeText(dialog, "请输入保全服务内容！", Toast.LENGTH_SHORT);
			rtd.setGravity(Gravity.CENTER, 0, 0);
			rtd.show();
		} else {
			// On success it marks the result OK and stores the untrimmed content text as the
			// policy's comments. It then writes the policy, inserts the scheduled service event,
			// and closes the dialog.
			dialog.setResult(Activity.RESULT_OK);
			
			dialog.policy.operateComments = dialog.inputField.getText().toString();
			dialog.dataContainer.updatePolicy(dialog.policy);
			dialog.dataContainer.insertSchedule(dialog.insurantRecord);
			dialog.finish();
		}
	}
	
}
