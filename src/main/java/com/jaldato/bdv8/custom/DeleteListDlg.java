/*
 * Deletes user-ticked rows of a multiple-choice list passed in the list_data extra, which holds
 * schedule events when which_list is 3 (its default) and customer records otherwise. The inner
 * adapter draws rows from the shared items, mode and dataContainer; deleteChecked hands each
 * ticked row to DataContainer and then drops it from items. On back, the shortened list returns to
 * the caller only if changed is set.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.DataContainer.ScheduleEvent;
import com.jaldato.bdv8.util2.AgeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DeleteListDlg extends Activity {


    private Button okButton, deleteButton, cancelButton,clearButton;

    /**
     * Reads the activity's items, mode and dataContainer directly, so every row reflects the
     * current contents of items; a null items counts as an empty list.
     */
    final class DeleteListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public DeleteListAdapter(Context context) {
        	getIntent();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.simple_list_item_multiple_choice, null);
                tv = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            // Label table for the bracketed tag; any index into it must lie in 0..3.
            String [] cusomer_kinds={"准","投","被","投被"};
            
            if (items == null || items.size() == 0)
                return null;

            switch (mode) {
            // Looks up the event's customer with one query per row, built from custId. With
            // subject S, customer name N, kind 1 and priority 2 the row reads S-N[投2]; if no
            // customer comes back, only the subject is shown.
            case 3:// 日志删除操作
                String sql = null;
                ScheduleEvent schedule = (ScheduleEvent) items.get(position);
                sql = " WHERE _id=" + schedule.custId;
                ArrayList<Object> results = dataContainer.queryCustomerList(sql);
                CustomerInfo customer = null;
                if( results != null && results.size() != 0){
                	customer = (CustomerInfo) results.get(0);
                }
                if (customer !=null) {
                	tv.setText(new StringBuilder(String.valueOf(schedule.subject)).append("-")
                			.append(customer.name)
                			.append("[").append(cusomer_kinds[customer.kind])
                			.append(customer.priority).append("]").toString());
                }else{
                	tv.setText(schedule.subject);
                }
                
                break;
            default:

                StringBuilder content = new StringBuilder();
                CustomerInfo customerInfo = (CustomerInfo) items.get(position);
                // Today as year-month-day for the age calculation; Calendar.MONTH counts from 0,
                // hence the +1, and month and day are zero-padded, so the third month becomes 03.
                Calendar cl = Calendar.getInstance();
                String date = new StringBuilder()
                        .append(cl.get(Calendar.YEAR)).append("-")
                        .append(String.format("%02d", cl.get(Calendar.MONTH) + 1)).append("-")
                        .append(String.format("%02d", cl.get(Calendar.DAY_OF_MONTH)))
                        .toString();
                int age = AgeUtils
                        .yearsBetween(customerInfo.birthday, date);
                String tmp=customerInfo.name;
                // Names longer than three characters are cut to their first three; shorter ones
                // pass unchanged.
                if (tmp.length() > 3){
                	tmp =customerInfo.name.substring(0, 3);
                }
                content.append(tmp)
                        .append("  ");
                content.append(customerInfo.mobile).append("  ");
                // The tag is picked by mode plus baseValue, not by the customer's kind, so every
                // row shows the same kind label; since mode 3 takes the other branch, mode must be
                // 0, 1 or 2 here. For mode 1, age 30 and priority 2 the row ends with 30岁 [投2].
                content.append(age).append("岁 [").append(
                		cusomer_kinds[mode+baseValue]).append(customerInfo.priority).append("]");
                tv.setText(content.toString());
                break;
            }
            return convertView;
        }

    }// ENd Of Adater

    /**
     * Offset added to mode when picking the kind label in getView.
     */
    private final int baseValue = 0;
    private int mode;
    ListView listView;
    private java.util.ArrayList<java.lang.Object> items = null;
    DeleteListAdapter adapter;
    private DataContainer dataContainer = null;
    /**
     * The only dialog id that onCreateDialog builds; any other id yields null.
     */
    private final int confirmCode=1;
    /**
     * Decides at back-press whether the caller gets RESULT_OK with the updated list or
     * RESULT_CANCELED.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.request_list);

        dataContainer = DataContainer.getInstance(this);
        Intent intent = getIntent();
        items = (ArrayList) intent
                .getSerializableExtra("list_data");
        // A missing which_list means 3, the schedule-event mode; the same value steers the title,
        // the adapter branch and deleteChecked.
        mode = intent.getIntExtra("which_list",
                3);

        switch (mode) {

        case 3:
            this.setTitle("删除日志");
        	break;
        default:
            this.setTitle("删除客户");
            break;
        }

        okButton = (Button) findViewById(R.id.btn_dlg_boot_ok);
        deleteButton = (Button) findViewById(R.id.girdmbtn_update);
        cancelButton = (Button) findViewById(R.id.girdmbtn_cancle);
        clearButton = (Button) findViewById(R.id.girdmbtn_selectall);
        listView = (ListView) findViewById(R.id.list);
        adapter = new DeleteListAdapter(this);
        listView.setAdapter(adapter);
        // Non-focusable row children and multiple choice mode let taps toggle each row's check
        // state, which deleteChecked reads back through getCheckedItemPositions.
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Pairings are as written: the field named cancelButton gets ClearAllItemsListener and
        // clearButton gets SelectAllItemsListener.
        okButton.setOnClickListener(new ConfirmDeleteResultListener(this));
        deleteButton.setOnClickListener(new DeleteConfirmOpenListener(this));
        cancelButton.setOnClickListener(new ClearAllItemsListener(this));
        clearButton.setOnClickListener(new SelectAllItemsListener(this));

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog =null;
        switch (id) {
        case confirmCode:
            dialog = new AlertDialog.Builder(this).setIcon(
                    2130838057).setTitle("删除").setMessage(
                    "确认要删除吗？").setPositiveButton("是",
                    new DeleteConfirmListener(this)).setNegativeButton("否",
                    new DeleteCancelListener(this)).create();
            break;
        }
        return dialog;
    }
    // 删除选中的记录
    public final void deleteChecked() {
        SparseBooleanArray sa = listView.getCheckedItemPositions();
        ArrayList<Object> deleteed = new ArrayList<Object>();
        for (int i = 0; this.items != null && i < this.items.size(); i++) {
        	// Set on every pass, so changed becomes true whenever items is non-empty, even if no
        	// row is ticked.
        	changed = true;
            if (sa.get(i)) {
                switch (mode) {
                case 3:
                    ScheduleEvent schedule = (ScheduleEvent) items.get(i);
                    deleteed.add(schedule);
                    dataContainer.deleteSchedule(schedule);
                    break;                  
                default:
                    CustomerInfo ci = (CustomerInfo) items.get(i);
                    deleteed.add(ci);
                    dataContainer.deleteCustomer(ci);
                    break;
                }
            }
        }
        // Removing after the loop keeps each index i aligned with the checked positions; removing
        // inside it would shift later items onto the wrong positions.
        items.removeAll(deleteed);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
            	if(changed){
            		// The launching intent is reused as the result, so it also carries the
            		// original extras such as which_list.
            		this.getIntent().putExtra("list_data", items);
                	this.setResult(RESULT_OK, getIntent());
            	}else{
            		this.setResult(RESULT_CANCELED, getIntent());
            	}

                finish();
                return true;
            }
        } catch (Exception ex) {
            // Any exception is only printed, and the key then falls through to the default
            // handling.
            ex.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
