/*
 * Composes an SMS for one customer or a group from stored sample texts, an optional salutation and
 * an optional signature. onCreate binds the views and listeners and takes the recipients from the
 * shared group holder or from the customer extra. loadData then fetches samples, categories,
 * salutations and signatures and fills in their placeholders. The static helpers take the activity
 * as an argument and work on its fields: the dialogs list categories, salutations and signatures
 * with the current choice preselected, and fillMessage writes the selected sample into the edit
 * box. SmsAdapter previews every sample with the current salutation and signature.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.ObjectListHolder;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.util.ArrayList;

public class SendSMSActivity extends Activity {
  private Button sendButton;
  private ImageButton clearButton;
  private Button targetButton;
  private Button nameButton = null;
  Button collectionButton = null;
  private Button signatureButton = null;
  EditText messageEdit;
  ListView messageList = null;
  SmsAdapter messageAdapter = null;
  DataContainer dataStore;
  private boolean isGroupSend = false;
  /**
   * Sample category used as the filter in loadData's two queries; it starts at 0.
   */
  int smsType = 0;
  /**
   * Index 0 means none for nameIndex and signatureIndex: fillMessage and getView use an entry only
   * when the index is above 0, so element 0 of names and signatures is never appended.
   */
  int nameIndex = 0;
  /**
   * Starts at 2, so the third signature is preselected and appended; with fewer than three
   * signatures, get(2) in getView throws.
   */
  int signatureIndex = 2;
  int targetIndex = 0;
  /**
   * Category titles in the same order as targets, built once in onCreate for the collection
   * dialog.
   */
  String[] collectionTitles = null;
  ArrayList<Object> messages = null;
  ArrayList<Object> recipients = null;
  ArrayList<Object> targets = null;
  ArrayList<Object> names = null;
  ArrayList<Object> signatures = null;
  private UserInfoStore imManager;
  UserSelfInfo userInfo = null;
  DataContainer.SmsSample selectedItem = null;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sendsms_3);
    dataStore = DataContainer.getInstance(this);
    imManager = UserInfoStore.getInstance(this);
    sendButton = (Button) findViewById(R.id.action_button);
    clearButton = (ImageButton) findViewById(R.id.remove_button);
    targetButton = (Button) findViewById(R.id.sms_target);
    nameButton = (Button) findViewById(R.id.sms_name);
    collectionButton = (Button) findViewById(R.id.sms_collection);
    signatureButton = (Button) findViewById(R.id.sms_signature);
    messageEdit = (EditText) findViewById(R.id.sms_message);
    messageList = (ListView) findViewById(R.id.sms_list);
    
    sendButton.setOnClickListener(insertClickListener);
    clearButton.setOnClickListener(cancelClickListener);
    targetButton.setOnClickListener(targetClickListener);
    nameButton.setOnClickListener(nameClickListener);
    collectionButton.setOnClickListener(collectionClickListener);
    signatureButton.setOnClickListener(signatureClickListener);
    findViewById(R.id.btn_back).setOnClickListener(sendClickListener);
    findViewById(R.id.share).setOnClickListener(clearClickListener);
    messageAdapter = new SmsAdapter(this);
    messageList.setAdapter(messageAdapter);
    messageList.setOnItemClickListener(itemClickListener);
    messageList.setOnItemLongClickListener(itemLongClickListener);
    
    Intent intent = getIntent();
    // With group_send the list comes from ObjectListHolder; otherwise the single customer from the
    // intent becomes the only recipient.
    this.isGroupSend = intent.getBooleanExtra("group_send", false);
    ObjectListHolder groupManager = ObjectListHolder.getInstance(this);

    if (this.isGroupSend) {
      recipients = groupManager.getItems();
    } else {
      recipients = new ArrayList<Object>();
      DataContainer.CustomerInfo customer = intent.getParcelableExtra("customer");
      recipients.add(customer);
    }
    
    // Must run before the loop below, because it fills targets.
    loadData();
    
    collectionTitles = new String[targets.size()];
    for (int i = 0; i < targets.size(); i++) {
      DataContainer.SmsType sType = (DataContainer.SmsType)targets.get(i);
      this.collectionTitles[i] = sType.text;
    }
    // Puts the first category's name on the button only when at least one category exists.
    if (collectionTitles.length > 0) {
      collectionButton.setText("文集:"+collectionTitles[0]);
    }
  }

  // 用选中的短信拼接称谓、正文和落款，填入编辑框
  static void fillMessage(SendSMSActivity activity) {
    // Does nothing until a sample is selected. Example with one recipient named A and the
    // salutation Dear xxx: xxx becomes A and the salutation is prepended; with several recipients
    // xxx stays, so the salutation is left out. The signature's xxx takes userInfo.name, so
    // userInfo must be non-null whenever signatureIndex is above 0.
    if (activity.selectedItem != null) {
      activity.targets.get(activity.selectedItem.smsType);
      StringBuilder builder = new StringBuilder();
      DataContainer.SmsSign sign = activity.signatureIndex > 0 ? (DataContainer.SmsSign)activity.signatures.get(activity.signatureIndex) : null;
      DataContainer.SmsTitle name = activity.nameIndex > 0 ? (DataContainer.SmsTitle)activity.names.get(activity.nameIndex) : null;
      if (name != null) {
        String text = name.text;
        if (activity.recipients.size() == 1 && text.contains("xxx")) {
          text = text.replace("xxx", ((DataContainer.CustomerInfo)activity.recipients.get(0)).name);
        }
        if (!text.contains("xxx")) {
          builder.append(text);
        }
      }
      builder.append(activity.selectedItem.content);
      if (sign != null) {
        builder.append(sign.text.replace("xxx", activity.userInfo.name));
      }
      activity.messageEdit.setText(builder);
    }
  }
  
  /**
   * Fetches everything again for the current smsType; samples from the two queries are merged, the
   * second only when it is non-null.
   */
  private void loadData() {
    int i;
    messages = dataStore.querySmsSamples(" WHERE sms_type="+smsType);
    ArrayList<Object> items2 = dataStore.querySmsSampleList(" WHERE sms_type="+smsType);
    if (items2 != null) {
      messages.addAll(items2);
    }
    targets = dataStore.querySmsTypes("");
    names = dataStore.querySmsTitles("");
    signatures = dataStore.querySmsSigns("");
    userInfo = this.imManager.getSelfInfo();
    // Salutations are personalised only when there is exactly one recipient. The loaded objects
    // are edited in place, so the dialog and the previews show the name; with several recipients
    // xxx remains and fillMessage drops that salutation.
    if (this.recipients != null && this.recipients.size() == 1) {
      DataContainer.SmsTitle title;
      for (i = 0; i < names.size(); i++) {
        title = (DataContainer.SmsTitle)names.get(i);
        DataContainer.CustomerInfo customer = (DataContainer.CustomerInfo)recipients.get(0);
        title.text = title.text.replace("xxx", customer.name);
      }
    }
    // Without self info the signatures keep their placeholders; an empty name or company also
    // leaves xxx or --- in place.
    if (userInfo != null) {
      for (i = 0; i < signatures.size(); i++) {
        DataContainer.SmsSign sign = (DataContainer.SmsSign)signatures.get(i);
        if (!userInfo.name.equals("")) {
          sign.text = sign.text.replace("xxx", userInfo.name);
        }
        if (!userInfo.company.equals("")) {
          sign.text = sign.text.replace("---", userInfo.company);
        }
      }
    }
  }

  /**
   * Always preselects the first category, whatever was chosen before.
   */
  static void showCollectionDialog(SendSMSActivity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("短信文集");
    builder.setSingleChoiceItems(activity.collectionTitles, 0, new SendSmsCategoryClickListener(activity));
    builder.create().show();
  }

  static void showSaveDialog(SendSMSActivity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("保存到...");
    String[] titles = new String[activity.targets.size()];
    for (int i = 0; i < activity.targets.size(); i++) {
      titles[i] = ((DataContainer.SmsType)activity.targets.get(i)).text;
    }
    // Preselects targetIndex; a null negative listener just closes the dialog.
    builder.setSingleChoiceItems(titles, activity.targetIndex, new SendSmsIndexClickListener(activity));
    builder.setPositiveButton("确定", new SendSmsSaveTemplateClickListener(activity));
    builder.setNegativeButton("取消", null);
    builder.create().show();
  }

  static void showNameDialog(SendSMSActivity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("称谓");
    String[] titles = new String[activity.names.size()];
    for (int i = 0; i < activity.names.size(); i++) {
      titles[i] = ((DataContainer.SmsTitle)activity.names.get(i)).text;
    }
    // Preselects the current salutation index so the dialog shows the last choice.
    builder.setSingleChoiceItems(titles, activity.nameIndex, new SendSmsFirstFilterClickListener(activity));
    builder.create().show();
  }

  static void showSignatureDialog(SendSMSActivity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("落款");
    String[] titles = new String[activity.signatures.size()];
    for (int i = 0; i < activity.signatures.size(); i++) {
      titles[i] = ((DataContainer.SmsSign)activity.signatures.get(i)).text;
    }
    // Preselects the current signature index, which starts at 2.
    builder.setSingleChoiceItems(titles, activity.signatureIndex, new SendSmsSecondFilterClickListener(activity));
    builder.create().show();
  }
  
  /**
   * Created when the activity object is constructed, before onCreate registers them; each receives
   * this activity.
   */
  private View.OnClickListener sendClickListener = new SendSmsFinishClickListener(this);
  private View.OnClickListener clearClickListener = new SendSmsShareClickListener(this);
  private View.OnClickListener insertClickListener = new SendSmsToAllClickListener(this);
  private AdapterView.OnItemLongClickListener itemLongClickListener = new SmsItemLongClickListener(this);
  private View.OnClickListener targetClickListener = new SmsFirstActionListener(this);
  private View.OnClickListener nameClickListener = new SmsSecondActionListener(this);
  private View.OnClickListener collectionClickListener = new SmsThirdActionListener(this);
  private View.OnClickListener signatureClickListener = new SmsFourthActionListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new SmsItemClickListener(this);
  private View.OnClickListener cancelClickListener = new SendSmsClearClickListener(this);
  /**
   * Reads the outer messages, targets, names, signatures and index fields at bind time and keeps
   * no list of its own, so after loadData or an index change a notifyDataSetChanged call shows the
   * new values.
   */
  final class SmsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
    public SmsAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }
    public final int getCount() {
      // Null counts as empty, because the adapter is attached before loadData fills messages.
      return messages == null ? 0 : messages.size();
    }
    public final Object getItem(int position) {
      return messages.get(position);
    }
    public final long getItemId(int position) {
      return position;
    }
    public final View getView(int position, View convertView, ViewGroup parent) {
      View v;
      SmsViewHolder holder = null;
      if (convertView == null) {
        v = inflater.inflate(R.layout.item_2, null);
        holder = new SmsViewHolder();
        holder.titleView = (TextView)v.findViewById(R.id.title);
        holder.detailView =(TextView)v.findViewById(R.id.detail);
        v.setTag(holder);
      } else {
        v = convertView;
        holder = (SmsViewHolder)v.getTag();
      }
      DataContainer.SmsSample item = (DataContainer.SmsSample)messages.get(position);
      // item.smsType must be a valid index into targets.
      DataContainer.SmsType type = (DataContainer.SmsType)targets.get(item.smsType);
      StringBuilder title = new StringBuilder();
      StringBuilder detail = new StringBuilder();
      
      // Example: a sample at position 0 in a category titled T, with a salutation and a signature
      // selected, gets the title T[1]+称谓+落款 and a detail made of the salutation, content and
      // signature joined without separators.
      DataContainer.SmsSign sign = signatureIndex > 0 ? (DataContainer.SmsSign)signatures.get(signatureIndex) : null;
      DataContainer.SmsTitle name = nameIndex > 0 ? (DataContainer.SmsTitle)names.get(nameIndex) : null;
      title.append(new StringBuilder(String.valueOf(type.text)).append("[").append(position+1).append("]").toString());
      if (name != null) {
        title.append("+称谓");
        detail.append(name.text);
      }
      detail.append(item.content);
      if (sign != null) {
        title.append("+落款");
        detail.append(sign.text);
      }
      holder.titleView.setText(title);
      holder.detailView.setText(detail);
      return v;
    }
    public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
    }
    final class SmsViewHolder {
      TextView titleView;
      TextView detailView;
    }
  }
}
