/*
 * Saves the edited account through the API while a progress dialog is shown, then reports the
 * result and closes the screen on success.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.SoapRequest;

final class SaveAccountTask extends AsyncTask<Object, Object, Object>{
    private String result;
    final EditAccountActivity activity;
    
    SaveAccountTask(EditAccountActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        ApiClient apiClient = new ApiClient(activity);
        // userInfo is sent as JSON in a SoapRequest with code 2, and the reply string is kept for
        // onPostExecute.
        String str = BitmapUtils.toJson(activity.userInfo);
        SoapRequest url = SoapRequest.build(Integer.valueOf(2), str);
        result = apiClient.call(url);
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        activity.progressDialog.dismiss();
        // Only the reply "1" counts as success; a null or any other reply shows the failure toast
        // and leaves the activity open to try again.
        if ((this.result != null) && (this.result.equals("1"))) {
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}
