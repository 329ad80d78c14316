/*
 * On message 1, re-applies the activity's currentIndex as the checked button in both the top and
 * bottom tab groups. An index of 0 is left alone, and other message codes are ignored.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;

final class ProductCheckHandler extends Handler {
    
    final InsuranceProductAcitvity activity;
    
    ProductCheckHandler(InsuranceProductAcitvity insuranceActivity) {
        activity = insuranceActivity;
    }
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.currentIndex != 0) {
                    // Clearing first lets check take effect even when the id is already checked,
                    // because RadioGroup.check returns early for the id it already holds.
                    activity.topTabGroup.clearCheck();
                    activity.bottomTabGroup.clearCheck();
                    activity.topTabGroup.check(activity.currentIndex);
                    activity.bottomTabGroup.check(activity.currentIndex);
                }
                break;
            
        }
    }
}
