/*
 * Runs one SoapClient call off the UI thread, building the request from the execute parameters. It
 * passes the returned string, which may be empty, to the callback on the UI thread.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.os.AsyncTask;

public final class SoapTask extends AsyncTask {

    private Context context;
    private SoapClient soapClient = null;

    private SoapResultCallback callback;

    public SoapTask(Context ctx, SoapResultCallback callback) {
        this.context = ctx;
        this.soapClient = new SoapClient(ctx);
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String result = soapClient.call(SoapRequest.build(objects));
        return result;
    }

    @Override
    protected final void onPostExecute(Object object) {
        String result = (String) object;
        super.onPostExecute(result);

        // callback is not checked here, so it must be non-null.
        callback.onResult(result);
    }

}
