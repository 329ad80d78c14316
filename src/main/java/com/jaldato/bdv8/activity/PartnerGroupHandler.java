/*
 * Handler for PartnerGroupActivity with three message codes. Code 2 loads the user's own info
 * through UserManager into selfInfo and then calls access$3100. Code 1 asks the adapter to
 * prefetch the visible list rows. Code 3 reports usage statistics, but only once the list data is
 * ready.
 */
package com.jaldato.bdv8.activity;

import android.os.Handler;
import android.os.Message;

import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class PartnerGroupHandler extends Handler {
    private final PartnerGroupActivity activity;

    PartnerGroupHandler( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void handleMessage( Message message ) {
        
        super.handleMessage( message );
        switch ( message.what ) {
        default:
            return;

        case 2: // '\002'
        	PartnerGroupActivity partnergroupactivity = activity;
            UserManager.init(activity.context);
            partnergroupactivity.selfInfo = UserManager.getUserInfo();
            
            PartnerGroupActivity.access$3100( activity );
            return;

        case 1: // '\001'
            activity.adapter.prefetchVisible( activity.listView );
            return;

        case 3: // '\003'
            // Pending code-3 messages are removed first, so repeated posts collapse into a single
            // pending retry instead of piling up.
            removeMessages(3);
            // retry until the list data has been loaded
            if( !activity.dataLoaded ) {
                // This polls every 200 ms; if dataLoaded stays false for one second, the check
                // runs about five times before any upload.
                sendEmptyMessageDelayed(3, 200L);
                return;
            }
            // The two counts are recorded before the parameterless uploadUserHabit call, and the
            // friend count is skipped when friends is null.
            UserHabitStatistic.getInstance(activity.context).uploadUserHabit(0, 0, 1);
            if(activity.friends!=null) {
                UserHabitStatistic.getInstance(activity.context).uploadUserHabit(0, 1, activity.friends.size());
            }
            UserHabitStatistic.getInstance(activity.context).uploadUserHabit();
            return;
        }
    }
}
