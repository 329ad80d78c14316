/*
 * Background job that sends the preview activity's manJson and prodJson through a SoapClient call
 * and, on a usable reply, stores the reply in the activity's notes and starts sharing. A progress
 * dialog that cannot be cancelled or closed by an outside touch is shown in onPreExecute and
 * dismissed in onPostExecute, so the user waits out the whole round trip.
 */
package com.jaldato.insurance;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.util2.SoapClient;
import com.jaldato.bdv8.util2.SoapRequest;

final class SaveProposalTask extends AsyncTask<Object, Object, Object>
{
  final MmsPreviewActivity activity;
  private ProgressDialog progressDialog;

  public SaveProposalTask(MmsPreviewActivity paramMmsPreviewActivity)
  {
    this.activity = paramMmsPreviewActivity;
    this.progressDialog = new ProgressDialog(paramMmsPreviewActivity);
    this.progressDialog.setTitle("请稍等");
    this.progressDialog.setMessage("正在准备投保建议内容...");
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    SoapClient localSoapClient = new SoapClient(this.activity);
    // The request arguments are positional: the integer 30 first, then manJson, then prodJson, all
    // passed to SoapRequest.build.
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = Integer.valueOf(30);
    arrayOfObject[1] = this.activity.manJson;
    arrayOfObject[2] = this.activity.prodJson;
    return localSoapClient.call(SoapRequest.build(arrayOfObject));
  }

  protected final void onPostExecute(Object paramObject)
  {
    // The result is cast to String, so the call must return a String or null.
    String str = (String)paramObject;
    super.onPostExecute(str);
    // Dismissed before branching, so the dialog closes on both success and failure.
    this.progressDialog.dismiss();
    // A null or empty reply or the "_TIMEOUT" marker counts as failure and shows the network alert.
    if ((str == null) || (str.equals("")) || (str.equals("_TIMEOUT")))
    {
      AlertDialogs.showAlert(this.activity, "提示", "保存投保建议到临时表出现错误，请检查网络！", 2130838287);
    }
    else
    {
      // notes is assigned before shareSuggestion runs.
      this.activity.notes = str;
      this.activity.shareSuggestion();
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog.show();
  }
}
