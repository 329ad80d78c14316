/*
 * Caches the four TextViews of one score row so ScoreInOutAdapter can rebind recycled rows without
 * calling findViewById again.
 */
package com.jaldato.bdv8.safeuard;

import android.widget.TextView;

final class ScoreInOutViewHolder {

	final ScoreInOutAdapter adapter;
	TextView textScore;
	TextView textTime;
	TextView textBusiness;
	TextView textTitle;

	ScoreInOutViewHolder(ScoreInOutAdapter scoreInOutAdapter) {
		adapter = scoreInOutAdapter;
	}
}
