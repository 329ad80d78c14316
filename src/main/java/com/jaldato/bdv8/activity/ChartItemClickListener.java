/*
 * Routes a click on a row of PartnerGroupActivity's chat list to the screen for that row. The
 * row's position is read from the clicked view's Integer tag. Positions 0 to 4 are fixed entries.
 * Every higher position is looked up in the ChatListAdapter as a ChartHisBean, and that item's
 * sender opens a chat. Notice and chat screens are started for a result with request code 1, while
 * the news, video and guest book screens are plain starts.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.im.activity.MyNoticeActivity;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.partnergroup.ChatActivity;
import com.jaldato.bdv8.partnergroup.GuestBookActivity;
import com.jaldato.bdv8.partnergroup.InsuranceNewsActivity;
import com.jaldato.bdv8.partnergroup.InsuranceVideoWebActivity;

final class ChartItemClickListener implements View.OnClickListener {
    private final PartnerGroupActivity.ChatListAdapter adapter;

    ChartItemClickListener( PartnerGroupActivity.ChatListAdapter chatlistadapter ) {
        
        adapter = chatlistadapter;
    }

    @Override
    public final void onClick( View view ) {
        
        Intent intent = new Intent();
        // The adapter must set an Integer tag on each row view; a null tag fails at the first
        // intValue call.
        Integer integer = (Integer)view.getTag();
        if ( integer.intValue() == 0 ) {
            
            intent.putExtra( "to", "service.example" );
            intent.setClass( adapter.activity, MyNoticeActivity.class );
            adapter.activity.startActivityForResult( intent, 1 );
            return;
        }
        if ( integer.intValue() == 1 ) {
            
            intent.setClass( adapter.activity, InsuranceNewsActivity.class );
            adapter.activity.startActivity( intent );
            return;
        }
        if ( integer.intValue() == 2 ) {

            intent.setClass(adapter.activity,InsuranceVideoWebActivity.class);
            adapter.activity.startActivity(intent);
            return;
        }
        if ( integer.intValue() == 3 ) {

            intent.setClass(adapter.activity,GuestBookActivity.class);
            adapter.activity.startActivity(intent);
            return;
        } else if ( integer.intValue() == 4 ) {
            intent.setClass(adapter.activity, InsuranceVideoWebActivity.class);
            intent.setAction("carInsurance");
            adapter.activity.startActivity(intent);
            return;
        } else {
            // Any position of 5 or more is passed unchanged to getItem. For example, a tag of 7
            // reads item 7, and that item's sender becomes the "to" extra for ChatActivity.
            ChartHisBean charthisbean = (ChartHisBean)adapter.getItem( integer );
            intent.putExtra( "to", charthisbean.getFrom() );
            Log.i( "111", charthisbean.getFrom() );
            intent.setClass( adapter.activity, ChatActivity.class );
            adapter.activity.startActivityForResult( intent, 1 );
            return;
        }
    }
}
