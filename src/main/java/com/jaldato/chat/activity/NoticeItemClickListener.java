/*
 * Item click handler for the notice list that opens the new-peers screen only when the clicked
 * row's notice has type 1; other rows do nothing.
 */
package com.jaldato.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.app.partnergroup.NewPeersActivity;

final class NoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MyNoticeActivity activity;

	NoticeItemClickListener(MyNoticeActivity noticeactivity) {
		activity = noticeactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The content view's tag holds the row's Notice (NoticeAdapter). Only type 1
		// opens the new-peers screen.
		if (1 == ((Notice) view.findViewById(R.id.textView2).getTag()).getNoticeType().intValue()) {
			// The explicit class is set with the activity's stored context, and the activity
			// itself starts it.
			Intent intent = new Intent();
			intent.setClass(activity.context, NewPeersActivity.class);
			activity.startActivity(intent);
		}
	}
}
