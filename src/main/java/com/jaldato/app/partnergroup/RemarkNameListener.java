/*
 * Saves a remark name from the dialog's text field as the user's nickname, stores it through
 * ContactManager and asks the activity to refresh.
 */
package com.jaldato.app.partnergroup;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.model.User;

/**
 * 确认备注名回调
 */
final class RemarkNameListener implements DialogInterface.OnClickListener {
    private final EditText nameEdit;
    private final User user;
    final /* synthetic */ AddrBookActivity activity;

    RemarkNameListener(AddrBookActivity activity, EditText nameEdit, User user) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        String remark = nameEdit.getText().toString();
        // A blank or whitespace-only entry shows a toast and returns without changing anything. A
        // non-blank entry is stored untrimmed.
        if (remark == null || remark.trim().equals("")) {
            Toast.makeText(activity.context, "备注名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.user.setNickName(remark);//为user设置备注

        // 保存备注名
        ContactManager.getInstance(activity.context);
        // getInstance runs first with the activity context, and its return value is discarded
        // before this static update call.
        ContactManager.updateNickname(this.user.getJID(), this.user.getNickName());
        //界面刷新
        activity.handler.sendEmptyMessageDelayed(1, 0);
    }
}
