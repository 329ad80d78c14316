/*
 * With remaining days above zero, builds the instruction URL and saves the product icon to a file.
 * It then hands title, URL and icon path to ShareHelper and records a usage statistic. With zero
 * or fewer remaining days, only the approval dialog is shown.
 */
package com.jaldato.insurance;

import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

final class ShareClickListener2 implements View.OnClickListener {
	final SelectedInsurProductAcitivity activity;

	ShareClickListener2(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.userInfo.remainDays <= 0)
			activity.approvedDialog.show();
		else {
			String share_url = activity.buildInstructionUrl();
			String icon_path = ImageUtils.saveToFile(activity.detail.icon, "share_icon.png");
			Log.i(activity.tag, "@#@#@#@A#@#@ shareURL:" + share_url + "   iconPath:" + icon_path);
			ShareHelper.share(activity, activity.title, share_url, icon_path);
			UserHabitStatistic.getInstance(activity)
					.uploadUserHabit(2, 2, 1);
		}
	}

}
