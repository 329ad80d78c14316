/*
 * Handles a system message template response for MainTablesActivity. The raw result is logged and
 * null or empty results are dropped. Otherwise the parsed SysMessageTemplate has its subject and
 * body passed to MainTablesActivity.access$1800. If parseTemplate returns null, nothing further
 * happens.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;

import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.net.RequestTask;
import com.jaldato.bdv8.net.ResponseParser;

final class MessageTemplateCallback implements RequestTask.ResultCallback {
    private final MainTablesActivity activity;

    MessageTemplateCallback( MainTablesActivity maintablesactivity ) {
        
        activity = maintablesactivity;
    }

    @Override
    public final void onResult( String s ) {
        
        Log.d( "result", String.valueOf( s ) );
        if ( s == null || s.equals( "" ) ) {
            
            return;
        } else {
            ResponseParser responseparser = new ResponseParser();
            MainTablesActivity maintablesactivity = activity;
            SysMessageTemplate sysmessagetemplate = ResponseParser.parseTemplate( s );
            if ( sysmessagetemplate != null ) {
                
                MainTablesActivity.access$1800( activity, sysmessagetemplate.subject, sysmessagetemplate.body );
                return;
            }
        }
    }
}
