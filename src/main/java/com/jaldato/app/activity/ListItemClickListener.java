/*
 * Handles taps on a row's footer area, routing by the position stored in the view's tag. Positions
 * 0 to 3 are the adapter's fixed rows (notices, news, videos and guest book), and each opens its
 * own screen. Any higher position is a chat entry and opens ChatActivity addressed to that entry's
 * sender.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.MyNoticeActivity;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.app.partnergroup.ChatActivity;
import com.jaldato.app.partnergroup.GuestBookActivity;
import com.jaldato.app.partnergroup.InsuranceNewsActivity;
import com.jaldato.app.partnergroup.InsuranceVideoWebActivity;

final class ListItemClickListener implements View.OnClickListener {
    final PartnerGroupAdapter adapter;

    ListItemClickListener(PartnerGroupAdapter adapter2)
    {
        this.adapter = adapter2;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        Integer integer = (Integer)view.getTag();
        // Comparing the Integer with an int literal unboxes it, so this compares values, not
        // identity.
        if (integer == 0)
        {
            intent.putExtra("to", adapter.activity.getString(R.string.serviceName));
            intent.setClass(adapter.activity, MyNoticeActivity.class);
            // The notices screen and chat both start for a result with request code 1, so the
            // activity's result handler sees them under the same code.
            adapter.activity.startActivityForResult(intent, 1);
        } else
        if (integer == 1)
        {
            intent.setClass(adapter.activity, InsuranceNewsActivity.class);
            adapter.activity.startActivity(intent);
        } else if(integer == 2){
        	intent.setClass(adapter.activity, InsuranceVideoWebActivity.class);
            adapter.activity.startActivity(intent);
        }else if(integer == 3){
        	intent.setClass(adapter.activity, GuestBookActivity.class);
            adapter.activity.startActivity(intent);
        }else
        {            
            ChartHisBean charthisbean = (ChartHisBean)adapter.getItem(integer.intValue());
            intent.putExtra("to", charthisbean.getFrom());
            Log.i("111", charthisbean.getFrom());
            intent.setClass(adapter.activity, ChatActivity.class);
            adapter.activity.startActivityForResult(intent, 1);
        }
    }
}
