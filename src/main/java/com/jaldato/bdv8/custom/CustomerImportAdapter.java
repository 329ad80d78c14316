/*
 * Binds the import window's contact list to a checkable list view, one row per CustomerInfo
 * showing its name and mobile. Rows are recycled through a CustomerImportViewHolder kept in each
 * row's tag.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

/**
 * List adapter for the import window. It reads window.contacts on every call, so the list shows
 * whatever list that field holds when notifyDataSetChanged() runs.
 */
final class CustomerImportAdapter extends BaseAdapter
{
    final CustomerImportPopWindow window;
    private LayoutInflater inflater;
    
    public CustomerImportAdapter(CustomerImportPopWindow contacttransfer,
            Context context)
    {
        super();
        window = contacttransfer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        // A null list counts as zero rows, so an unset list shows as empty.
        return window.contacts == null ? 0 : window.contacts.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return window.contacts.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Row ids are plain positions, so they change whenever the contacts list is reordered or
        // replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CustomerImportViewHolder vHolder;
        // A new row is inflated and tagged only when the list view has none to recycle; recycled
        // rows already carry their holder in the tag.
        if (convertView == null)
        {
            vHolder = new CustomerImportViewHolder(this);
            // 带 CheckedTextView 的列表项布局
            convertView = inflater.inflate(2130903237, null);
            // The inflated layout must hold a CheckedTextView with id android.R.id.text1 for this
            // cast and the later setText to work.
            vHolder.textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(vHolder);
        }
        else
        {
            vHolder = (CustomerImportViewHolder) convertView.getTag();
        }

        if (window.contacts == null || window.contacts.size() == 0)
        {
            convertView = null;
        }
        else
        {
            CustomerInfo customerInfo = window.contacts.get(position);
            // Name and mobile are joined by three spaces: name "A" and mobile "123" give "A
            // 123", and a null field prints as "null".
            String item = customerInfo.name + "   " + customerInfo.mobile;
            vHolder.textView.setText(item);
        }
        return convertView;
    }
}
