/*
 * Lists one customer's service schedule records. onCreate takes the customer parcelable from the
 * launching intent and queries DataContainer once for that customer's schedules. It binds them
 * through the inner RecordAdapter, which reads the shared records field directly. Each row shows
 * its number, subject, date and executor, plus either the score or a result icon. Which one
 * appears depends on whether the date has passed and the record is complete. The back button
 * closes the screen through ServiceCloseListener.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;
import java.util.Calendar;

public class ServiceActivity extends Activity {
    
    /**
     * Assigned only in onCreate; getCount treats null as an empty list.
     */
    private ArrayList<DataContainer.ScheduleEvent> records = null;
    private DataContainer dataContainer = null;
    private DataContainer.CustomerInfo customer;
    
    private Button backButton;
    private ListView recordList;
    private RecordAdapter adapter;
    
    private View.OnClickListener clickListener = new ServiceCloseListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.service);
        
        dataContainer = DataContainer.getInstance(this);
        
        // The launching intent must carry a customer extra, because customer.id is read on the
        // next line.
        customer = (DataContainer.CustomerInfo) getIntent().getParcelableExtra("customer");
        records = dataContainer.querySchedulesByCustomer(customer.id);
        
        backButton = (Button) findViewById(R.id.back_button);
        recordList = (ListView) findViewById(R.id.activity_list);
        
        backButton.setOnClickListener(clickListener);
        
        adapter = new RecordAdapter(this);
        recordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private final class RecordAdapter extends BaseAdapter {
        
        private LayoutInflater inflater;
        
        public RecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        
        public final int getCount() {
            return records == null ? 0 : records.size();
        }

        public final Object getItem(int position) {
            return records.get(position);
        }

        public final long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        /**
         * Rows are recycled. A row view is inflated, and its child views cached in a
         * RecordViewHolder tag, only when convertView is null; otherwise the cached holder is
         * reused. Every text and visibility below must therefore be set on each call, or a
         * recycled row would keep the previous record's state.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            
            RecordViewHolder holder = null;
            DataContainer.ScheduleEvent detail = (DataContainer.ScheduleEvent) records.get(position);
            
            if (convertView == null) 
            {
                convertView = inflater.inflate(R.layout.record_list, null);  
                
                holder = new RecordViewHolder();
                holder.numberView = (TextView) convertView.findViewById(R.id.activity_number);
                holder.nameView = (TextView) convertView.findViewById(R.id.activity_name);
                holder.valueView = (TextView) convertView.findViewById(R.id.activity_result);
                holder.detailView = (TextView) convertView.findViewById(R.id.activity_detail);
                holder.iconView = (ImageView) convertView.findViewById(R.id.activity_icon);
                
                convertView.setTag(holder);
            }
            else 
            {  
                holder = (RecordViewHolder)convertView.getTag();
            }
            
            holder.nameView.setText(detail.subject);
            
            // A null executor is replaced inside the record itself, so the detail reads "执行："
            // followed by nothing instead of "null".
            if (detail.execute == null) {
                detail.execute = "";
            }
            String details = "时间：" + detail.date + "\n执行：" + detail.execute;
            holder.detailView.setText(details);
            // Displayed numbers start at 1: position 0 shows 1.
            holder.numberView.setText(String.valueOf(position + 1));
            holder.valueView.setText(String.valueOf(detail.score));
            
            // 日期晚于今天的记录不显示结果
            Calendar calendar = Calendar.getInstance();
            String date = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                    .append(String.format("%02d",(calendar.get(Calendar.MONTH) + 1))).append("-")
                    .append(String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH))).toString();
            // Zero-padded yyyy-MM-dd strings compare in date order. Future records hide both the
            // score and the icon. Past or current records show the icon when complete is 0 and the
            // score otherwise, and each branch sets both views.
            if (detail.date.compareTo(date) > 0) {
                holder.valueView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
            }
            else {
                if (detail.complete == 0)
                {
                    holder.iconView.setImageResource(R.drawable.result_icon);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.valueView.setVisibility(View.GONE);
                }
                else 
                {
                    // Clearing the drawable keeps a recycled row from holding an old icon.
                    holder.iconView.setImageDrawable(null);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.iconView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
        
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Caches a row's child views so findViewById runs once per inflated row, not on every
         * getView call.
         */
        final class RecordViewHolder {
            TextView numberView;
            TextView nameView;
            TextView valueView;
            TextView detailView;
            ImageView iconView; 
        }
        
    }
}
