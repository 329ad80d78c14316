/*
 * Runs partner group screen updates by message code. Code 1 pushes chat history to the adapter, 2
 * reloads the stored user info and head image, and 3 uploads usage statistics once the screen has
 * refreshed.
 */
package com.jaldato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class PartnerGroupHandler extends Handler {
	final PartnerGroupActivity activity;

	PartnerGroupHandler(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.adapter.setHistory(activity.chatHistory);
			break;
		case 2:
			activity.selfInfo = UserInfoStore.getInstance(activity.context)
					.loadUserInfo();
			PartnerGroupActivity.loadHeadImage(activity); 
			break;
		case 3:
			// Clearing pending code 3 messages first keeps only one retry queued; until refreshed
			// is true the check repeats every 200 ms.
			removeMessages(3);
			if (!activity.refreshed) {
				sendEmptyMessageDelayed(3, 200);
				return;
			}
			UserHabitStatistic.getInstance(activity.context).uploadUserHabit(
					0,
					0,
					1);
			// The friend count is sent only when the list is set, and the final call with no
			// arguments runs in every case.
			if (activity.friendList != null) {
				final int sum_not_finished = activity.friendList.size();
				UserHabitStatistic.getInstance(activity.context).uploadUserHabit(
						0, 1,
						sum_not_finished);
			}
			UserHabitStatistic.getInstance(activity.context).uploadUserHabit();

			break;
		default:
			break;
		}
	}

}
