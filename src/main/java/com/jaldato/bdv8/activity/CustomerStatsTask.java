/*
 * Counts customers in four categories off the UI thread by calling
 * DataContainer.queryCustomerKinds with -1, 0, 1 and 2 and taking each list's size. It reports the
 * -1 count to UserHabitStatistic, then writes the four counts into statLabel1 to statLabel4 on the
 * UI thread.
 */
package com.jaldato.bdv8.activity;

import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class CustomerStatsTask extends AsyncTask {

    final CustomerActivity activity;

    CustomerStatsTask(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The counts go into fields on the activity so onPostExecute can read them; -1 to 2 are
        // the same codes the tab listener puts in pendingIndex.
        activity.noticeCount = DataContainer.queryCustomerKinds(-1).size();
        activity.birthdayCount = DataContainer.queryCustomerKinds(0).size();
        activity.renewCount = DataContainer.queryCustomerKinds(1).size();
        activity.dueCount = DataContainer.queryCustomerKinds(2).size();

        UserHabitStatistic.getInstance(activity.context).uploadUserHabit(1, 1, activity.noticeCount);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Joining with "" turns the int into text; an int passed alone would be read by setText as
        // a resource id.
        activity.statLabel1.setText(""+activity.noticeCount);
        activity.statLabel2.setText(""+activity.birthdayCount);
        activity.statLabel3.setText(""+activity.renewCount);
        activity.statLabel4.setText(""+activity.dueCount);
    }
}
