/*
 * Click handler that starts the ConewsExplain screen from the Conews activity it holds, without
 * extras.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;

/**
 * 打开讲解说明界面
 * 
 * @see Conews
 */
final class OpenConewsExplainClickListener implements View.OnClickListener {

	final Conews conews;

	OpenConewsExplainClickListener(Conews conews) {
		this.conews = conews;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(conews, ConewsExplain.class);
		conews.startActivity(intent);
	}
}
