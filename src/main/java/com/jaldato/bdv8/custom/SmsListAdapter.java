/*
 * Builds rows for the activity's templateList in the sms_item layout. Each title names the
 * record's save folder with a 1-based number and marks any chosen greeting and signature. The body
 * joins greeting, remark and signature text. nameIndex and signIndex are read on every getView, so
 * notifyDataSetChanged after changing them redraws with the new choice.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.MessageRecord;
import com.jaldato.bdv8.data.NoteRecord;
import com.jaldato.bdv8.data.RecordEntry;
import com.jaldato.bdv8.data.ReminderRecord;

final class SmsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final SendSMSActivity activity;

    public SmsListAdapter(SendSMSActivity sendSMSActivity, Context context) {
        this.activity = sendSMSActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.activity.templateList == null ? 0 : this.activity.templateList.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.activity.templateList.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        SmsViewHolder smsViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.sms_item, (ViewGroup) null);
            smsViewHolder = new SmsViewHolder(this);
            smsViewHolder.titleView = (TextView) view.findViewById(R.id.sms_title);
            smsViewHolder.detailView = (TextView) view.findViewById(R.id.content);
            view.setTag(smsViewHolder);
        } else {
            smsViewHolder = (SmsViewHolder) view.getTag();
        }
        RecordEntry recordEntry = (RecordEntry) this.activity.templateList.get(i);
        // typeCode indexes saveFolders, so each record's code must be a valid folder position.
        ReminderRecord reminderRecord = (ReminderRecord) this.activity.saveFolders.get(recordEntry.typeCode);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // An index of 0 means nothing chosen; only values above 0 are looked up, and they must fit
        // within signatures and nicknames.
        MessageRecord messageRecord = this.activity.signIndex > 0 ? (MessageRecord) this.activity.signatures.get(this.activity.signIndex) : null;
        NoteRecord noteRecord = this.activity.nameIndex > 0 ? (NoteRecord) this.activity.nicknames.get(this.activity.nameIndex) : null;
        // Example: folder F at position 0 with both chosen gives a title of F[1] followed by the
        // greeting and signature markers, and a body of greeting, remark and signature with no
        // separators.
        sb.append(new StringBuilder(String.valueOf(reminderRecord.name)).append("[").append(i + 1).append("]").toString());
        if (noteRecord != null) {
            sb.append("+称谓");
            sb2.append(noteRecord.content);
        }
        sb2.append(recordEntry.remark);
        if (messageRecord != null) {
            sb.append("+落款");
            sb2.append(messageRecord.content);
        }
        smsViewHolder.titleView.setText(sb);
        smsViewHolder.detailView.setText(sb2);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
