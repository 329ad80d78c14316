/*
 * Runs one SOAP request through ApiClient on a background thread and hands the string result to a
 * ResultCallback on the UI thread. The parameters go straight to SoapRequest.build, and the
 * request is only sent when the last parameter is 0. The result travels through a field rather
 * than the return value. The ApiClient, with its connection attempt, is created in the constructor
 * on the constructing thread.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public final class LoadDataTask extends AsyncTask {

    private Context context;
    private ApiClient apiClient = null;
    private String result;

    private ResultCallback callback;

    public LoadDataTask(Context ctx, ResultCallback callback) {
        this.context = ctx;
        this.callback = callback;
        this.apiClient = new ApiClient(this.context);
        this.result = null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        int argc = objects.length;
        Log.i("LoadDataTask", "param len:" + argc);

        // 最后一个参数为0时发起调用
        int callIndex = argc > 0 ? (Integer) objects[argc - 1] : 0;
        // For example, {23, 0} sends GetLatestAppVersion because build ignores the trailing 0.
        // {23, 1} sends nothing, and the callback receives null.
        if (callIndex == 0) {
            result = apiClient.call(SoapRequest.build(objects));
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
        try {
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] objects) {
        super.onProgressUpdate((Void[]) objects);
        if (isCancelled()) {
            Log.d("onProgressUpdate-------------------------", "task cancle");
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
}
