/*
 * Adapter over the activity's phone-contact list. It reads the list live from the activity, so
 * ContactLoadTask can swap the list and call notifyDataSetChanged. Each row shows the contact name
 * and an action label whose text and color follow the contact's status.
 * MobileContactItemClickListener acts on the same status codes.
 */
package com.jaldato.app.partnergroup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.SimpAndroidContact;

final class MobileContactAdapter extends BaseAdapter {
    final MobileAddrBookActivity activity;
    private LayoutInflater inflater;

    public MobileContactAdapter(
            MobileAddrBookActivity mobileAddrBookActivity, Context context) {
        this.activity = mobileAddrBookActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list means contacts have not loaded yet, and it counts as zero rows.
        if (activity.contacts == null)
            return 0;
        return activity.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        MobileContactViewHolder mobileContactViewHolder = null;
        // A holder is built only for a fresh row and kept in the view tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            mobileContactViewHolder = new MobileContactViewHolder(this);
            view = inflater.inflate(R.layout.mobile_contact_item, null);
            mobileContactViewHolder.nameView = (TextView) view
                    .findViewById(R.id.rooster_name);
            mobileContactViewHolder.statusView = (TextView) view
                    .findViewById(R.id.rooster_status);
            view.setTag(mobileContactViewHolder);
        } else {
            mobileContactViewHolder = (MobileContactViewHolder) view.getTag();
        }
        if (null == activity.contacts || 0 == activity.contacts.size()) {
            return null;
        } else {
            // pos indexes straight into the activity's list, so it must be below getCount.
            SimpAndroidContact contact = activity.contacts.get(pos);
            String name = contact.getName();
            mobileContactViewHolder.nameView.setText(name);
            // Status 0 shows a blue invite label, 1 an add label in the tip color, and 2 an added
            // label in the uneditable color. Any other value leaves whatever the reused view last
            // showed.
            if (contact.getStatus() == 0) {
                mobileContactViewHolder.statusView.setTextColor(Color.BLUE);
                mobileContactViewHolder.statusView.setText("邀请");
            } else if (contact.getStatus() == 1) {
                mobileContactViewHolder.statusView.setTextColor(activity.getResources().getColor(
                        R.color.color_re_tip));
                mobileContactViewHolder.statusView.setText("+添加");
            } else if (contact.getStatus() == 2) {
                mobileContactViewHolder.statusView.setTextColor(activity.getResources().getColor(
                        R.color.color_uneditable));
                mobileContactViewHolder.statusView.setText("已添加");
            }
        }
        return view;
    }

}
