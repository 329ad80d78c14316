/*
 * Long-press handler for the customer list. It vibrates briefly, stores the pressed position in
 * activity.selectedRow and redraws the list so the adapter can show that row as selected.
 */
package com.jaldato.bdv8.activity;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

final class CustomerItemLongClickListener implements
        AdapterView.OnItemLongClickListener {

    final CustomerActivity activity;

    CustomerItemLongClickListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    // 长按选中该行
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        ((Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE))
                .vibrate(40);

        activity.selectedRow = position;
        activity.adapter.notifyDataSetChanged();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
