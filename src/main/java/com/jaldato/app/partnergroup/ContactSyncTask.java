/*
 * Merges phone contacts in the background while a modal progress dialog is showing. It then
 * records in the saved login config that the first sync has happened and asks the activity to
 * reload its contacts.
 */
package com.jaldato.app.partnergroup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.ContactManager2;

final class ContactSyncTask extends AsyncTask<Object, Object, Object> {
    ProgressDialog progressDialog;
    final MobileAddrBookActivity activity;

    @Override
    protected Object doInBackground(Object... paramArrayOfParams) {
        ContactManager2.getInstance(activity.context).mergeContacts();
        return 0;
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground always returns 0, so the Integer cast here cannot fail.
        super.onPostExecute((Integer) result);
        progressDialog.dismiss();
        // The flag is set on the config first and saveConfig runs after it, so the saved config
        // includes the flag.
        LoginPreferences.getInstance(activity.context).getConfig()
                .setHasSyncedSysContacter(true);
        LoginPreferences.getInstance(activity.context)
                .saveConfig();
        activity.syncContacts();
    }

    public ContactSyncTask(MobileAddrBookActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity.context);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("首次同步手机联系人，请稍候...");
        // Neither the back key nor a touch outside can close the dialog; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
