/*
 * Opens InsuranceProposaActivity for the tapped list row, passing the suggestion number in the
 * extra "which_suggest".
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProposaSuggestItemClickListener implements AdapterView.OnItemClickListener
{

	final ProposaClassicActivity activity;

	ProposaSuggestItemClickListener(ProposaClassicActivity activity)
	{
		this.activity = activity;
	}

	/*-------------------------------------------------------------------------
	 * 说明:打开所选的保障建议。列表第10项（需求定制）对应建议11，
	 * 建议10是少儿保障的另一种形式，不在列表中
	 -------------------------------------------------------------------------*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows 0 to 9 pass their own position, and row 10 passes 11. Example: tapping the eleventh
		// row opens suggestion 11, so suggestion 10 is never chosen from this list.
		int whichSuggest = position == 10 ? 11 : position;
		Intent intent = new Intent();
		intent.setClass(activity, InsuranceProposaActivity.class);
		intent.putExtra("which_suggest", whichSuggest);
		activity.startActivity(intent);
	}
}
