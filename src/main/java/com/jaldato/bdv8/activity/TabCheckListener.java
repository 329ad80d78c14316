/*
 * Switches MainTablesActivity's tabs when a bottom radio button is checked. Each of the four
 * button ids selects the matching tabNames entry in tabHost. The checked button gets the selected
 * text colour and background resource, and the other three are reset to the unselected colour with
 * no background. The second tab also records a usage statistic, and the third starts a
 * SyncCheckTask the first time it is chosen.
 */
package com.jaldato.bdv8.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.net.TaskExecutor;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final MainTablesActivity activity;

    TabCheckListener( MainTablesActivity maintablesactivity ) {
        
        activity = maintablesactivity;
    }

    @Override
    public final void onCheckedChanged( RadioGroup radiogroup, int i ) {
                
        // All four buttons are looked up on every change because each case restyles every button;
        // an id not in the switch returns without touching any of them.
        RadioButton radiobutton = (RadioButton)activity.findViewById( 2131100163 );
        RadioButton radiobutton1 = (RadioButton)activity.findViewById( 2131100164 );
        RadioButton radiobutton2 = (RadioButton)activity.findViewById( 2131100165 );
        RadioButton radiobutton3 = (RadioButton)activity.findViewById( 2131100166 );
        switch ( i ) {
        default:
            return;

        case 2131100163: 
            // The tabNames order must follow the button ids: the first id maps to index 0, the
            // next to 1, and so on.
            activity.tabHost.setCurrentTabByTag( activity.tabNames[0] );
            radiobutton.setTextColor( -1 );
            radiobutton.setBackgroundResource( 2130837677 );
            radiobutton1.setTextColor( -7829368 );
            radiobutton1.setBackgroundDrawable( null );
            radiobutton2.setTextColor( -7829368 );
            radiobutton2.setBackgroundDrawable( null );
            radiobutton3.setTextColor( -7829368 );
            radiobutton3.setBackgroundDrawable( null );
            return;

        case 2131100164: 
            activity.tabHost.setCurrentTabByTag( activity.tabNames[1] );
            radiobutton.setTextColor( -7829368 );
            radiobutton.setBackgroundDrawable( null );
            radiobutton1.setTextColor( -1 );
            radiobutton1.setBackgroundResource( 2130837677 );
            radiobutton2.setTextColor( -7829368 );
            radiobutton2.setBackgroundDrawable( null );
            radiobutton3.setTextColor( -7829368 );
            radiobutton3.setBackgroundDrawable( null );
            // Only this tab sends a usage report when selected; the other tabs do not.
            UserHabitStatistic userhabitstatistic = UserHabitStatistic.getInstance( activity );
                        int j = 1;
                        int k = 1;
                        userhabitstatistic.uploadUserHabit(j, 0, k);
            return;

        case 2131100165: 
            activity.tabHost.setCurrentTabByTag( activity.tabNames[2] );
            radiobutton.setTextColor( -7829368 );
            radiobutton.setBackgroundDrawable( null );
            radiobutton1.setTextColor( -7829368 );
            radiobutton1.setBackgroundDrawable( null );
            radiobutton2.setTextColor( -1 );
            radiobutton2.setBackgroundResource( 2130837677 );
            radiobutton3.setTextColor( -7829368 );
            radiobutton3.setBackgroundDrawable( null );
            // A task is created only while syncCheckTask is null, and the field is not cleared
            // here, so later visits to this tab start nothing new.
            if ( activity.syncCheckTask == null ) {
                
                activity.syncCheckTask = activity.new SyncCheckTask();
                TaskExecutor.execute( activity.syncCheckTask, new Void[0] );
                return;
            }
            return;

        case 2131100166: 
            // The fourth tab only restyles the buttons and starts no work.
            activity.tabHost.setCurrentTabByTag( activity.tabNames[3] );
            radiobutton.setTextColor( -7829368 );
            radiobutton.setBackgroundDrawable( null );
            radiobutton1.setTextColor( -7829368 );
            radiobutton1.setBackgroundDrawable( null );
            radiobutton2.setTextColor( -7829368 );
            radiobutton2.setBackgroundDrawable( null );
            radiobutton3.setTextColor( -1 );
            radiobutton3.setBackgroundResource( 2130837677 );
            break;
        }
    }
}
