/*
 * Opens the group suggestion screen with the activity's recent items only when allSameState is
 * true. Otherwise it shows a long toast asking the user to make customer age and gender consistent
 * first.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 进入产品组合建议界面
 * 
 */
final class ExplainPolicyClickListener implements View.OnClickListener {

	final SelectedInsurProductAcitivity activity;

	ExplainPolicyClickListener(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {

		if (activity.allSameState) {
			Intent intent = new Intent();
			intent.putExtra("explainpolicy_list", activity.recentItems);
			intent.setClass(activity, GroupSuggestActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "请将客户年龄性别调整一致后再进行产品组合！",
					Toast.LENGTH_LONG).show();
		}
	}
}
