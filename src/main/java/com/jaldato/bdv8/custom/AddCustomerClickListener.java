/*
 * Handles the add-customer button. If the name field still equals the placeholder 姓名/性别/年龄, it
 * shows a long toast asking for basic info first. Otherwise it opens an AddCustomerDialog whose
 * title is a string resource, centred and sized 25dip.
 */
package com.jaldato.bdv8.custom;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.R;

/*
     *********处理添加客户按钮***********
*/
final class AddCustomerClickListener implements View.OnClickListener {

    final AddCustomerActivity activity;

    AddCustomerClickListener(AddCustomerActivity addCustomerActivity) {
        activity = addCustomerActivity;
    }

    public final void onClick(View view) {
        if (activity.nameText.getText().equals("姓名/性别/年龄")) {
            Toast.makeText(activity, "请先编辑基本信息", 1).show();
        } else {
            ThreeButtonDialog dialog = new AddCustomerDialog(this, activity);
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            AlignmentSpan.Standard alignSpan = new AlignmentSpan.Standard(
                    Layout.Alignment.ALIGN_CENTER);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25,
                    true);
            String str = this.activity.getString(R.string.tab_warn_toast_tab3);
            titleBuilder.append(str);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Both spans run from 0 to the string length,
            // so the whole title is centred and enlarged.
            titleBuilder.setSpan(alignSpan, 0, str
                    .length(), 33);
            titleBuilder.setSpan(sizeSpan, 0, str
                    .length(), 33);
            dialog.setTitle(titleBuilder);
            dialog.show();
        }
    }
}
