/*
 * Supplies reminder rows from the ScheduleEvent list last given to setItems, each drawn in the
 * select_item2 layout. RemindRadioListener swaps that list and then calls notifyDataSetChanged.
 * Each row joins the event subject with customer details found by custId and shows the date and
 * executor. It also shows a tick, a score or nothing, depending on how the event date compares
 * with today.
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
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;
import java.util.Calendar;

final class RemindListAdapter extends BaseAdapter {
    private DataContainer dataContainer;
    /**
     * Null until setItems runs; getCount then reports 0, so no rows are requested.
     */
    private ArrayList<Object> items;
    private LayoutInflater mInflater;
    final RemindActivity activity;

    public RemindListAdapter(RemindActivity remindActivity, Context context) {
        this.activity = remindActivity;
        this.dataContainer = remindActivity.dataContainer;
        this.items = null;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        RemindViewHolder remindViewHolder;
        ScheduleEvent customerEvent = (ScheduleEvent) this.items.get(i);
        // When no customer matches custId, the title falls back to the custName stored on the
        // event.
        DataContainer.CustomerInfo customerById = DataContainer.getCustomerById(customerEvent.custId);
        // A recycled row reuses its tagged holder; a new row is inflated once and tagged so later
        // calls skip findViewById.
        if (view == null) {
            inflate = this.mInflater.inflate(R.layout.select_item2, (ViewGroup) null);
            RemindViewHolder remindViewHolder2 = new RemindViewHolder(this);
            remindViewHolder2.indexView = (TextView) inflate.findViewById(R.id.num);
            remindViewHolder2.nameView = (TextView) inflate.findViewById(R.id.title);
            remindViewHolder2.countView = (TextView) inflate.findViewById(R.id.count);
            remindViewHolder2.detailView = (TextView) inflate.findViewById(R.id.tel);
            remindViewHolder2.statusView = (ImageView) inflate.findViewById(R.id.img2);
            inflate.setTag(remindViewHolder2);
            remindViewHolder = remindViewHolder2;
        } else {
            inflate = view;
            remindViewHolder = (RemindViewHolder) inflate.getTag();
        }
        if (customerById != null) {
            // Title reads subject-name[label priority]; kind indexes statusLabels, so it must lie
            // within that array. Example: subject A, name B, label L, priority 2 gives A-B[L2].
            remindViewHolder.nameView.setText(new StringBuilder(String.valueOf(customerEvent.subject)).append("-").append(customerById.name).append("[").append(this.activity.statusLabels[customerById.kind]).append(customerById.priority).append("]").toString());
        } else {
            remindViewHolder.nameView.setText(new StringBuilder(String.valueOf(customerEvent.subject)).append("-").append(customerEvent.custName).toString());
        }
        if (customerEvent.execute == null) {
            // A null execute is replaced by empty text on the event itself, so the detail line
            // never shows null.
            customerEvent.execute = "";
        }
        remindViewHolder.detailView.setText("时间：" + customerEvent.date + "\n执行：" + customerEvent.execute);
        remindViewHolder.indexView.setText(String.valueOf(i + 1));
        remindViewHolder.countView.setText(String.valueOf(customerEvent.score));
        Calendar calendar = Calendar.getInstance();
        // Today is built as year-MM-dd with zero-padded parts; Calendar months start at 0, hence
        // the +1, so month index 2 becomes 03. Events whose date string sorts after today hide
        // both score and status; string order matches calendar order only when event dates use
        // this padded format.
        if (customerEvent.date.compareTo(new StringBuilder().append(calendar.get(1)).append("-").append(String.format("%02d", Integer.valueOf(calendar.get(2) + 1))).append("-").append(String.format("%02d", Integer.valueOf(calendar.get(5)))).toString()) > 0) {
            remindViewHolder.countView.setVisibility(8);
            remindViewHolder.statusView.setVisibility(8);
        } else if (customerEvent.complete == 0) {
            remindViewHolder.statusView.setImageResource(R.drawable.tick);
            remindViewHolder.statusView.setVisibility(0);
            remindViewHolder.countView.setVisibility(8);
        } else {
            remindViewHolder.statusView.setImageDrawable(null);
            remindViewHolder.countView.setVisibility(0);
            remindViewHolder.statusView.setVisibility(8);
        }
        return inflate;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must follow for the list to redraw.
     */
    public final void setItems(ArrayList<Object> arrayList) {
        this.items = arrayList;
    }
}
