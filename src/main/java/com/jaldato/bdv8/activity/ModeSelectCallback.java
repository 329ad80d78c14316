/*
 * Maps a mode code returned by a SOAP call onto InsuranceActivity by setting its status and
 * showing or hiding guoFuLayout. Code "0" gives status 0 and hides the layout with View.GONE (8).
 * Code "1" gives status 1, and both "2" and "3" give status 2; all three show the layout with
 * View.VISIBLE (0). Any other value, including null, changes nothing.
 */
package com.jaldato.bdv8.activity;

import com.jaldato.bdv8.util2.SoapResultCallback;
import com.jaldato.bdv8.util2.SoapTask;

final class ModeSelectCallback implements SoapResultCallback {
    private final InsuranceActivity activity;

    ModeSelectCallback( InsuranceActivity insuranceactivity ) {
        
        activity = insuranceactivity;
    }

    @Override
    public final void onResult( String s ) {
                
        if ( "0".equals( s ) ) {
            
            activity.status = 0;
            activity.guoFuLayout.setVisibility( 8 );
            return;
        }
        
        if ( "1".equals( s ) ) {
            
            activity.status = 1;
            activity.guoFuLayout.setVisibility( 0 );
            return;
        }
        
        if ( "2".equals( s ) ) {
            
            activity.status = 2;
            activity.guoFuLayout.setVisibility( 0 );
            return;
        }
        
        if ( "3".equals( s ) ) {
            
            activity.status = 2;
            activity.guoFuLayout.setVisibility( 0 );
        }
    }
}
