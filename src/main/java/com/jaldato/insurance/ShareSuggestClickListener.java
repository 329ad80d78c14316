/*
 * Shares the proposal page at act.url through ShareHelper. It builds a subject line and saves the
 * share icon to a file first.
 */
package com.jaldato.insurance;

import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

final class ShareSuggestClickListener implements View.OnClickListener {

	final InsureSuggestActivity act;

	ShareSuggestClickListener(final InsureSuggestActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		// A toUsername of "A", gender "男" and age 30 give "A(男 30岁)投保建议书"; a null name or gender
		// prints as "null".
		String subject = new StringBuilder(String.valueOf(act.toUsername))
				.append("(").append(act.gender).append(" ").append(act.age)
				.append("岁)投保建议书").toString();
		String iconPath = ImageUtils.saveResourceImage(act, R.drawable.share_icon,
				"share_icon.png");
		ShareHelper.share(act, subject, act.url, iconPath);
	}
}
