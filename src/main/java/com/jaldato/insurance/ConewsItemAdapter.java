/*
 * Shows a list of ConewsPlanInfo rows in five text cells. The list arrives through setItems, which
 * casts it and refreshes the view; until then the count is zero. getView reuses row views through
 * a cached ConewsItemHolder.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;

import java.util.ArrayList;

final class ConewsItemAdapter extends BaseAdapter {
    final Conews conews;
    /**
     * Stays null until setItems is called; getCount and getItem treat null as an empty list.
     */
    private ArrayList<ConewsPlanInfo> items = null;
    private LayoutInflater inflater;

    public ConewsItemAdapter(Conews activity, Context context) {
        conews = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when no list has been set.
        return (items == null ? null : items.get(position));
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ConewsItemHolder holder = null;
        // Inflates and looks up the five cells only for a new row; reused views take their holder
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.conew_items_cell, null);

            holder = new ConewsItemHolder(this);

            holder.cell1 = (TextView) view.findViewById(R.id.conewsItemCell1);
            holder.cell2 = (TextView) view.findViewById(R.id.conewsItemCell2);
            holder.cell3 = (TextView) view.findViewById(R.id.conewsItemCell3);
            holder.cell4 = (TextView) view.findViewById(R.id.conewsItemCell4);
            holder.cell5 = (TextView) view.findViewById(R.id.conewsItemCell5);

            view.setTag(holder);
        } else {
            holder = (ConewsItemHolder) view.getTag();
        }

        // With a null list the view is returned without setting any text.
        if (items == null) {
        } else {
            ConewsPlanInfo item = items.get(position);
            // A null entry blanks all five cells so text from a reused row does not show through.
            if (item == null) {
                holder.cell1.setText("");
                holder.cell2.setText("");
                holder.cell3.setText("");
                holder.cell4.setText("");
                holder.cell5.setText("");
            } else {
                // String.valueOf shows a null object field as the text "null".
                holder.cell1.setText(String.valueOf(item.title));
                holder.cell2.setText(String.valueOf(item.description));
                holder.cell3.setText(String.valueOf(item.amount));
                holder.cell4.setText(String.valueOf(item.period));
                holder.cell5.setText(String.valueOf(item.remark));
            }
        }

        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The argument is cast without a check, so anything other than an ArrayList throws
     * ClassCastException; the list itself is kept, not copied, and observers are notified at once.
     */
    public final void setItems(Object items) {
        this.items = (ArrayList<ConewsPlanInfo>) items;
        ConewsItemAdapter.super.notifyDataSetChanged();
    }

}
