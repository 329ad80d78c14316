/*
 * Loads contacts from the activity's contact manager on a background thread. Back on the UI
 * thread, it hides the progress bar, hands the list to the activity and refreshes the adapter, so
 * rows appear only after loading ends.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

final class ContactLoadTask extends AsyncTask<Object, Integer, Void> {
    final MobileAddrBookActivity activity;
    private List<com.jaldato.bdv8.im.model.SimpAndroidContact> contacts;

    private ContactLoadTask(
            MobileAddrBookActivity mobileAddrBookActivity) {
        this.activity = mobileAddrBookActivity;
    }

    @Override
    protected Void doInBackground(Object... paramArrayOfParams) {
        contacts = activity.contactManager.getContacts();
        return null;
    }

    @Override
    protected void onPostExecute(Void paramVoid) {
        super.onPostExecute(paramVoid);
        activity.progressBar.setVisibility(View.GONE);
        activity.contacts = contacts;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ContactLoadTask(
            MobileAddrBookActivity mobileAddrBookActivity,
            byte paramByte) {
        this(mobileAddrBookActivity);
    }
}
