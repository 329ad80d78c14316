/*
 * Refresh callback that stamps refreshView.h() with the current date and time, then starts a new
 * LoadHistoryTask for the activity.
 */
package com.jaldato.app.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

final class PullRefreshListener implements j<ListView> { 
		@Override
		public final void a (final PullToRefreshBase<ListView> refreshView) {
			// DateUtils formats with the device locale and settings, combining date and time with
			// abbreviated names.
			String label = DateUtils.formatDateTime(activity.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.h().a(label);

			new LoadHistoryTask(activity).execute();	
		}
		
		final ChatActivity activity ;
		PullRefreshListener (final ChatActivity listener){
			activity = listener ;
		}
	}
