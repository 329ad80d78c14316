/*
 * Saves the aptitude text on click. A non-empty entry is handed to a new AptitudeTask from the
 * activity, while an empty field goes through saveEmptyAptitudes instead.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

/** 保存资质修改按钮的监听器。*/
final class SaveAptitudesClickListener implements View.OnClickListener {
	/** 该监听器所属的资质界面。*/
	final EditMyAptitudesActivity activity;
	
	/**
	 * 创建一个用于保存资质修改的监听器。
	 * 
	 * @param activity 要为之服务的资质界面。
	 */
	SaveAptitudesClickListener(EditMyAptitudesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String newAptitudes = activity.qualificationEdit.getEditableText().toString();
		// Only the exact empty string counts as empty; whitespace-only text is passed to the task.
		if (!newAptitudes.equals(""))
			activity.new AptitudeTask().execute(newAptitudes);
		else {
			activity.saveEmptyAptitudes();
		}
	}

}
