/*
 * Handles taps on a row's header area, reading the row position that getView stores in the view's
 * tag. Positions 0 to 3, the adapter's fixed rows, open AboutActivity with the service name as
 * "to". Higher positions open PeerInfoActivity for that chat entry's sender.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.app.partnergroup.PeerInfoActivity;
import com.jaldato.bdv8.safeuard.AboutActivity;

final class HeaderClickListener implements android.view.View.OnClickListener {
    final PartnerGroupAdapter adapter;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        // Cast without a null check, so the view must carry an Integer tag.
        Integer integer = (Integer)view.getTag();
        if (integer.intValue() <= 3)
        {
            intent.putExtra("to", adapter.activity.getString(R.string.serviceName));
            intent.setClass(adapter.activity, AboutActivity.class);
            adapter.activity.startActivity(intent);
        } else
        {
            ChartHisBean charthisbean = (ChartHisBean)adapter.getItem(integer.intValue());
            intent.setClass(adapter.activity, PeerInfoActivity.class);
            intent.putExtra("to", charthisbean.getFrom());
            adapter.activity.startActivity(intent);
        }
    }

    HeaderClickListener(PartnerGroupAdapter partnergroupadapter)
    {
        adapter = partnergroupadapter;
    }
}
