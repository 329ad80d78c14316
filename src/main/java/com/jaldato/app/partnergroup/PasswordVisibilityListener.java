/*
 * Switches EditAccountActivity's password field between shown and masked as the check box changes,
 * and swaps the check box icon to match.
 */
package com.jaldato.app.partnergroup;

import android.text.InputType;
import android.widget.CompoundButton;

import com.jaldato.bdv8.R;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final EditAccountActivity activity;

    PasswordVisibilityListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Checked uses the visible-password variation with the password icon; unchecked restores
        // the text class with the password variation, which masks input, and shows the
        // password_hidden icon.
        if (isChecked) {
            activity.showPasswordCheck.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.password, 0, 0, 0);
            activity.passwordEdit
                    .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.showPasswordCheck
                    .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.password_hidden, 0, 0, 0);
            activity.passwordEdit
                    .setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
