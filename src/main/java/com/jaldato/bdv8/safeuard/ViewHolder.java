/*
 * Caches one payment row's four text views so recycled rows skip findViewById.
 */
package com.jaldato.bdv8.safeuard;

import android.widget.TextView;

final class ViewHolder {
	final PayRecordAdapter adapter;

	ViewHolder(PayRecordAdapter payRecordAdapter) {
		this.adapter = payRecordAdapter;
	}

	TextView codeText;
	TextView paymentText;
	TextView timeText;
	TextView commentText;
}
