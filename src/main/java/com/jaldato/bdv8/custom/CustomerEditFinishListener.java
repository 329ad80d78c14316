/*
 * Closes the customer edit screen by finishing the CustomerEditActivity it was built with.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

/*
     *********退出客户编辑******
*/
final class CustomerEditFinishListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    CustomerEditFinishListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    //关闭完善信息页面
    public final void onClick(View view) {
        activity.finish();
    }
}
