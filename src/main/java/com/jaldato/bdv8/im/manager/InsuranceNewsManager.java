/*
 * Fetches a page of insurance news from the server in the background and hands the parsed list to
 * a listener. loadNews starts a NewsFetchTask through TaskExecutor with two integers. The task
 * sends an ApiRequest built from them and parses the reply with ResponseParser, then onPostExecute
 * calls the listener set through setListener.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.ServerClient;
import com.jaldato.bdv8.net.TaskExecutor;

import java.util.List;

public final class InsuranceNewsManager {

    private static InsuranceNewsManager instance;
    private NewsListener listener;
    private Context context;

    private InsuranceNewsManager(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Builds a new manager on every call, so a listener set on an earlier instance is not carried
     * over.
     */
    public static InsuranceNewsManager getInstance(Context paramContext) {
        instance = new InsuranceNewsManager(paramContext);
        return instance;
    }

    /**
     * The first argument also marks a refresh when it equals 1; both values go to
     * ApiRequest.create in this order.
     */
    public final void loadNews(int paramInt1, int paramInt2) {
        NewsFetchTask localNewsFetchTask = new NewsFetchTask();
        TaskExecutor.execute(localNewsFetchTask, new Integer[]{paramInt1,
                paramInt2});
    }

    public final void setListener(NewsListener newsListener) {
        this.listener = newsListener;
    }

    public interface NewsListener {
        public abstract void onNewsLoaded(List<InsuranceNews> newsList, boolean refresh);
    }

    private final class NewsFetchTask extends AsyncTask {
        private List<InsuranceNews> newsList = null;
        private boolean refresh = false;

        /**
         * A null, empty or "_TIMEOUT" reply leaves newsList null, and the listener is still
         * called, with null. The raw reply is returned only to pass it to onPostExecute.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            Integer[] arrayOfInteger = (Integer[]) params;
            int i = arrayOfInteger[0].intValue();
            int j = arrayOfInteger[1].intValue();
            this.refresh = (i == 1);
            ServerClient localServerClient = new ServerClient(InsuranceNewsManager.this.context);
            String str = localServerClient.send(ApiRequest.create(Integer.valueOf(20), Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(1)));
            if ((str != null) && (!str.equals("")) && (!str.equals("_TIMEOUT"))) {
                ResponseParser localResponseParser = new ResponseParser();
                Context localContext = InsuranceNewsManager.this.context;
                newsList = localResponseParser.parseNews(str);
            }

            return str;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            if (InsuranceNewsManager.this.listener != null) {
                InsuranceNewsManager.this.listener.onNewsLoaded(this.newsList, this.refresh);
            }
        }
    }
}
