/*
 * Loads older chat messages for ChatActivity's pull-to-refresh list. Before loading, it records
 * the first visible position of refreshList.j() and that row's top offset. After loading, a
 * non-negative result is used as the insert index for updateMessages, refreshList.p() is called,
 * and the list is put back on the same row.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.view.View;

final class LoadHistoryTask extends AsyncTask<Object, Integer, Integer>
{
	final ChatActivity activity;
	
	LoadHistoryTask(ChatActivity chatActivity)
	{
		this.activity = chatActivity;

	}
	/**
	 * Snapshot taken in doInBackground and used in onPostExecute; the offset is 0 when the list
	 * has no child views.
	 */
	private int topOffset = 0;
	private int firstPosition = 0;
    
	@Override
	protected final Integer doInBackground(Object... params)
	{	
		firstPosition = activity.refreshList.j().getFirstVisiblePosition();
		View firstVisibleView = activity.refreshList.j().getChildAt(0);
		topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();
		
		return activity.loadMoreMessages();
	}

	@Override
	protected final void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		
		// A negative result changes nothing. Example: first position 0 at offset -12 and result 20
		// selects row 21 at -12.
		if(result >= 0)
		{
			activity.messageAdapter.updateMessages(activity.getMessages(), result);
			activity.refreshList.p();
    	
			// keep the previously visible row in place after older messages were inserted above it
			activity.refreshList.j().setSelectionFromTop(firstPosition + result + 1, topOffset);
		}
	}
}
