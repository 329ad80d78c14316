/*
 * Opens a profile screen for a tapped row in PartnerGroupActivity's chat list, reading the
 * position from the view's Integer tag. Low positions open AboutActivity with the fixed "to"
 * value. Higher positions look up the ChartHisBean in the adapter and open PeerInfoActivity for
 * its sender.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.partnergroup.PeerInfoActivity;
import com.jaldato.bdv8.safeuard.AboutActivity;

final class PeerItemClickListener implements View.OnClickListener {
    private final PartnerGroupActivity.ChatListAdapter adapter;

    PeerItemClickListener( PartnerGroupActivity.ChatListAdapter chatlistadapter ) {
        
        adapter = chatlistadapter;
    }

    @Override
    public final void onClick( View view ) {
        
        Intent intent = new Intent();
        Integer integer = (Integer)view.getTag();
        // The test is <= 4, so a tag of 4 still goes to AboutActivity and 5 is the first adapter
        // lookup. This matches the five fixed positions ChartItemClickListener handles; any
        // negative tag also lands here.
        if ( integer.intValue() <= 4 ) {
            
            intent.putExtra( "to", "service.example" );
            intent.setClass( adapter.activity, AboutActivity.class );
            adapter.activity.startActivity( intent );
            return;
        }
        
        ChartHisBean charthisbean = (ChartHisBean)adapter.getItem( integer );
        intent.setClass( adapter.activity, PeerInfoActivity.class );
        intent.putExtra( "to", charthisbean.getFrom() );
        adapter.activity.startActivity( intent );
    }
}
