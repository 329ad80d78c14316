/*
 * Lets the user multi-select customers from a list. LoadCustomersTask fills the list after the
 * adapter is already attached. customers and selectedCustomers are package-visible so the helper
 * listener classes built with this activity can read and replace them. The adapter renders each
 * customer as name and gender in a checkable row. The static helpers either open the system SMS
 * app addressed to the selected mobiles, or start SendSMSActivity in group mode and finish this
 * screen.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

public class CustomerMultiSelActivity extends Activity {
    /**
     * Stays null until the load fills it, and the adapter treats null as an empty list.
     */
    ArrayList<Object> customers = null;
    /**
     * sendSystemSms iterates this list, so it must be non-null before that helper runs.
     */
    ArrayList<Object> selectedCustomers = null;
    ListView customerListView;
    Context context;
    CustomerAdapter customerAdapter;
    int listType;
    DataContainer dataContainer = null;
    private Button sendButton;
    private Button groupSendButton;
    private Button selectAllButton;
    private Button confirmButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903061);
        context = this;
        customerListView = (ListView) findViewById(2131099858);
        sendButton = (Button) findViewById(2131099861);
        groupSendButton = (Button) findViewById(2131099860);
        selectAllButton = (Button) findViewById(2131099862);
        confirmButton = (Button)findViewById(2131099673);
        sendButton.setOnClickListener(sendListener);
        groupSendButton.setOnClickListener(groupSendListener);
        selectAllButton.setOnClickListener(selectAllListener);
        confirmButton.setOnClickListener(confirmListener);

        customerAdapter = new CustomerAdapter(context);
        customerListView.setAdapter(customerAdapter);
        // Multiple choice mode makes the ListView track checked positions itself and apply them to
        // the CheckedTextView in each row.
        customerListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        dataContainer = DataContainer.getInstance(context);
        Intent intent = getIntent();
        // Defaults to 0 when the "mWhichList" extra is missing.
        listType = intent.getIntExtra("mWhichList", 0);
        // Started last, after the adapter, dataContainer and listType are all set.
        new LoadCustomersTask(this).execute();
    }

    static void showSendModeDialog(CustomerMultiSelActivity activity) {
        String[] modes = {"系统短信发送", "短信文集发送"};
        // context is this activity, assigned in onCreate, so the dialog belongs to this screen.
        new AlertDialog.Builder(activity.context).setTitle("选择发送方式")
                .setSingleChoiceItems(modes, 0, new CustomerActionListener(activity)).create().show();
    }

    // 用系统短信发送给所有选中客户的手机号
    static void sendSystemSms(CustomerMultiSelActivity activity) {
        // Each usable mobile is followed by ";". Two customers with numbers a and b give
        // "sms:a;b;", empty or null mobiles are skipped, and no usable numbers gives "sms:" alone.
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < activity.selectedCustomers.size(); i++) {
            DataContainer.CustomerInfo customerInfo = (DataContainer.CustomerInfo) activity.selectedCustomers.get(i);
            if (customerInfo.mobile != null && !customerInfo.mobile.equals("")) {
                numbers.append(customerInfo.mobile).append(";");
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + numbers.toString()));
        // Opens the composer with an empty message body.
        intent.putExtra("sms_body", "");
        activity.startActivity(intent);
    }

    static void openGroupSend(CustomerMultiSelActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("group_send", true);
        intent.setClass(activity, SendSMSActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the next screen removes this list from the back stack.
        activity.finish();
    }

    /**
     * Created at construction with this activity, before onCreate finds the buttons they are
     * attached to.
     */
    private View.OnClickListener confirmListener = new ConfirmSelectionListener(this);
    private View.OnClickListener sendListener = new DeselectAllListener2(this);
    private View.OnClickListener groupSendListener = new MultiSelCloseListener(this);
    private View.OnClickListener selectAllListener = new SelectAllListener2(this);

    final class CustomerAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CustomerAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // A null list reports zero rows, so the ListView draws nothing before the load
            // completes.
            return customers == null ? 0 : customers.size();
        }

        @Override
        public final Object getItem(int i) {
            return customers.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder = null;
            // Reuses a recycled row by storing its CheckedTextView in a ViewHolder tag, which
            // avoids a findViewById call on every bind.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(2130903239, null);
                holder.label = (CheckedTextView) view.findViewById(android.R.id.text1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if ((customers != null) && (customers.size() != 0)) {
                DataContainer.CustomerInfo customerInfo = (DataContainer.CustomerInfo) customers
                        .get(i);
                // Name and gender are separated by three spaces, and a null field shows as the
                // text "null".
                String name = customerInfo.name + "   " + customerInfo.gender;
                holder.label.setText((name));
            } else {
                view = null;
            }
            return view;
        }

        final class ViewHolder {
            CheckedTextView label;

        }
    }
}
