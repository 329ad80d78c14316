/*
 * Takes a video-list response for PartnerGroupActivity. The result is logged and null or empty
 * strings are ignored. Otherwise ResponseParser.parseVideos replaces the activity's videos list,
 * and then the adapter is told to redraw. Whatever parseVideos returns is stored as is.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;

import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

final class PartnerGroupResultCallback implements RequestTask.ResultCallback {
    private final PartnerGroupActivity activity;

    PartnerGroupResultCallback( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onResult( String s ) {
        
        Log.d( "result", String.valueOf( s ) );
        if ( s == null || s.equals( "" ) ) {
            
            return;
        } else {
            ResponseParser responseparser = new ResponseParser();
            PartnerGroupActivity partnergroupactivity = activity;
            PartnerGroupActivity partnergroupactivity1 = activity;
            partnergroupactivity.videos = responseparser.parseVideos( s );
            activity.adapter.notifyDataSetChanged();
            return;
        }
    }
}
