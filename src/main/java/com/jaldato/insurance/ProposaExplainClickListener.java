package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

final class ProposaExplainClickListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;
	

	ProposaExplainClickListener(InsuranceProposaActivity activity)
	{
		this.activity = activity;
	}
	/*-------------------------------------------------------------------------
	 * 说明:点击说明按钮，打开对应的说明页面
	 -------------------------------------------------------------------------*/
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ProposaExplainActivity.class);
		// whichSuggest must be a valid index into stepTitles. The page gets it along with the
		// matching title plus "说明".
		intent.putExtra("which_suggest", activity.whichSuggest);
		intent.putExtra("title", activity.stepTitles[activity.whichSuggest] + "说明");
		activity.startActivity(intent);
	}

}
