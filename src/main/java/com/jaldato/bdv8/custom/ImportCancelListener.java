/*
 * Cancel button of the import pop-up: a click finishes the CustomerImportPopWindow without
 * importing anything.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

// 导入取消监听器
final class ImportCancelListener implements View.OnClickListener {

    final CustomerImportPopWindow window;

    ImportCancelListener(CustomerImportPopWindow customerImportPopWindow) {
        window = customerImportPopWindow;
    }

    public final void onClick(View view) {
        window.finish();
    }
}
