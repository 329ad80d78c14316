/*
 * Saves EditMyAptitudesActivity's data, checking the certificate first when a card number was
 * typed.
 */
package com.jaldato.app.partnergroup;

import android.text.Editable;
import android.view.View;

final class SaveAptitudesClickListener implements View.OnClickListener {
    final EditMyAptitudesActivity activity;

    SaveAptitudesClickListener(EditMyAptitudesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Editable editable = activity.qualificationCardEdit.getEditableText();
        String carNum = editable.toString();
        // A non-empty card number goes through CheckCertificateTask, and an empty field saves
        // directly; whitespace alone counts as non-empty.
        if (!carNum.equals("")) {
            new CheckCertificateTask(activity).execute(carNum);
        } else {
            EditMyAptitudesActivity.saveAptitudes(activity);
        }
    }
}
