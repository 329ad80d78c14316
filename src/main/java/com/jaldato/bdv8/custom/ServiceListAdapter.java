/*
 * Fills the service list with ScheduleEvent rows read directly from the activity's services list,
 * so changes there appear after notifyDataSetChanged. Each select_item2 row shows the subject, the
 * date and executor, and a 1-based number. It also shows a tick, a score or nothing, depending on
 * how the event date compares with today.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;

import java.util.Calendar;

final class ServiceListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    final ServiceActivity activity;

    public ServiceListAdapter(ServiceActivity serviceActivity, Context context) {
        this.activity = serviceActivity;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null services list counts as empty, so no rows are requested.
        return this.activity.services == null ? 0 : this.activity.services.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.activity.services.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        ServiceViewHolder serviceViewHolder;
        ScheduleEvent customerEvent = (ScheduleEvent) this.activity.services.get(i);
        // A recycled row reuses its tagged holder; a new row is inflated once and tagged so later
        // calls skip findViewById.
        if (view == null) {
            inflate = this.mInflater.inflate(R.layout.select_item2, (ViewGroup) null);
            ServiceViewHolder serviceViewHolder2 = new ServiceViewHolder(this);
            serviceViewHolder2.indexView = (TextView) inflate.findViewById(R.id.num);
            serviceViewHolder2.nameView = (TextView) inflate.findViewById(R.id.title);
            serviceViewHolder2.countView = (TextView) inflate.findViewById(R.id.count);
            serviceViewHolder2.detailView = (TextView) inflate.findViewById(R.id.tel);
            serviceViewHolder2.statusView = (ImageView) inflate.findViewById(R.id.img2);
            inflate.setTag(serviceViewHolder2);
            serviceViewHolder = serviceViewHolder2;
        } else {
            inflate = view;
            serviceViewHolder = (ServiceViewHolder) inflate.getTag();
        }
        serviceViewHolder.nameView.setText(customerEvent.subject);
        // A null execute is replaced by empty text on the event itself, so the detail line never
        // shows null.
        if (customerEvent.execute == null) {
            customerEvent.execute = "";
        }
        serviceViewHolder.detailView.setText("时间：" + customerEvent.date + "\n执行：" + customerEvent.execute);
        serviceViewHolder.indexView.setText(String.valueOf(i + 1));
        serviceViewHolder.countView.setText(String.valueOf(customerEvent.score));
        Calendar calendar = Calendar.getInstance();
        // Today is built as year-MM-dd with zero-padded parts, and Calendar months start at 0,
        // hence the +1. Events whose date string sorts after today hide both score and status;
        // this matches calendar order only when dates use the same padding.
        if (customerEvent.date.compareTo(new StringBuilder().append(calendar.get(1)).append("-").append(String.format("%02d", Integer.valueOf(calendar.get(2) + 1))).append("-").append(String.format("%02d", Integer.valueOf(calendar.get(5)))).toString()) > 0) {
            serviceViewHolder.countView.setVisibility(8);
            serviceViewHolder.statusView.setVisibility(8);
        } else if (customerEvent.complete == 0) {
            serviceViewHolder.statusView.setImageResource(R.drawable.tick);
            serviceViewHolder.statusView.setVisibility(0);
            serviceViewHolder.countView.setVisibility(8);
        } else {
            serviceViewHolder.statusView.setImageDrawable(null);
            serviceViewHolder.countView.setVisibility(0);
            serviceViewHolder.statusView.setVisibility(8);
        }
        return inflate;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
