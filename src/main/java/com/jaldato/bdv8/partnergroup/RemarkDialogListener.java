/*
 * Handles the confirm button of a dialog that sets a contact's remark name. Blank input is refused
 * with a toast. Otherwise the name becomes the user's nickname, is stored under the user's JID
 * through AccountManager, and message 1 is sent to the activity's handler.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.model.User;

final class RemarkDialogListener
    implements DialogInterface.OnClickListener
{
    final AddrBookActivity activity;
    private final EditText input;
    private final User user;

    RemarkDialogListener(AddrBookActivity addrbookactivity, EditText edittext, User user1)
    {
        activity = addrbookactivity;
        input = edittext;
        user = user1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = input.getText().toString();
        // trim() makes whitespace-only input, such as three spaces, count as empty, and the user
        // is then left unchanged.
        if(s == null || s.trim().equals(""))
        {
            Toast.makeText(activity.context, "\u5907\u6CE8\u540D\u4E0D\u80FD\u4E3A\u7A7A\uFF01", 0).show();
            return;
        } else
        {
            user.setNickName(s);
            // AccountManager is initialised with the context before the static saveRemark is
            // called.
            AccountManager.init(activity.context);
            AccountManager.saveRemark(user.getJID(), user.getNickName());
            // A zero delay queues message 1 on the activity's handler instead of handling it
            // inside this click.
            activity.handler.sendEmptyMessageDelayed(1, 0L);
            return;
        }
    }
}
