/*
 * Main-thread handler for the product screen that maps message codes to actions. Code 1 clears the
 * tab selection, code 2 shows its String obj as a centered long toast, and code 3 reloads the
 * selected product. Other codes are ignored.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

/**
 * UI处理
 * 
 */
final class UiHandler extends Handler {

	final SelectedInsurProductAcitivity activity;

	UiHandler(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			activity.tabGroup.clearCheck();
			break;

		case 2:
			String title = (String) msg.obj;
			Toast toast = Toast.makeText(activity, title,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;

		case 3:
			activity.loadSelectedProduct();
			break;

		default:
			break;
		}

	}

}
