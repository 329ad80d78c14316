/*
 * Writes a page's item count as the text of the bottom tab at that position; the position must be
 * a valid tab index.
 */
package com.jaldato.insurance;

import android.widget.RadioButton;

final class TabCountListener implements CountListener{
	final GuoFuBaoAcitvity activity;
	TabCountListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
	@Override
	public final void onCountChanged(int count,int position) {
		 ((RadioButton)activity.bottomTabGroup.getChildAt(position)).setText(count+"");
		
	}
}
