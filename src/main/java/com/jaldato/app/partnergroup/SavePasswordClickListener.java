/*
 * Saves EditAccountActivity's account when the save view is clicked, changing the password only if
 * one was typed.
 */
package com.jaldato.app.partnergroup;

import android.text.Editable;
import android.view.View;

final class SavePasswordClickListener implements View.OnClickListener {
    final EditAccountActivity activity;

    SavePasswordClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Editable editable = activity.passwordEdit.getEditableText();
        String plainPwd = editable.toString();
        // An empty field leaves userInfo.plainPassword as it was, so the save keeps the old value.
        if (!plainPwd.equals(""))
            activity.userInfo.plainPassword = plainPwd;
        EditAccountActivity.saveAccount(activity);
    }
}
