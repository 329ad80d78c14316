/*
 * Sends a finished voice recording through BroadcastActivity.sendVoice, given the saved file path
 * and the int i.
 */
package com.jaldato.bdv8.partnergroup;

import android.util.Log;

import com.jaldato.bdv8.view.RecordButton;

final class RecordFinishedListener
    implements RecordButton.OnRecordFinishedListener
{
    final BroadcastActivity activity;

    RecordFinishedListener(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onRecordFinished(String s, int i)
    {
        Log.i("RECORD!!!", (new StringBuilder("finished!!!!!!!!!! save to ")).append(s).toString());
        String s1 = activity.inputBox.getText().toString();
        // A null path sends nothing and leaves the input untouched.
        if(s != null)
        {
            try
            {
                // The label is i followed by two apostrophes, so i = 5 gives 5''.
                BroadcastActivity.sendVoice(activity, s, (new StringBuilder(String.valueOf(i))).append("''").toString(), i);
            }
            catch(Exception exception)
            {
                activity.showToast("\u4FE1\u606F\u53D1\u9001\u5931\u8D25");
                // The text captured before sending is put back into the input box.
                activity.inputBox.setText(s1);
                exception.printStackTrace();
            }
            // clearInput runs after both success and failure.
            activity.clearInput();
        }
    }
}
