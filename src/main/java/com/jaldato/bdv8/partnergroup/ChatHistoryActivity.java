/*
 * Settings screen for one chat contact: it reads the "to" and "is_notice" extras, sets two
 * checkboxes from the stored ChatSetting, and hands each click or toggle to a listener class bound
 * to this activity. The clear-history confirmation is built in onCreateDialog for dialogClear,
 * whose yes button runs ClearHistoryClickListener.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.model.ChatSetting;

/**
 * 联系人聊天设置
 */
public class ChatHistoryActivity extends ActivitySupport {
	String partnerId;
	boolean isNotice;
	private Button backButton;
	private CheckBox remindCheckBox;
	private CheckBox broadcastCheckBox;
	private View clearRow;
	private View reportRow;

	/**
	 * The only id onCreateDialog builds itself; any other id goes to the superclass.
	 */
	private final int dialogClear = 0x01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_history);

		partnerId = getIntent().getStringExtra("to");
		isNotice = getIntent().getBooleanExtra("is_notice", false);
		backButton = (Button) findViewById(R.id.back_button);
		remindCheckBox = (CheckBox) findViewById(R.id.remind_checkbox);
		broadcastCheckBox = (CheckBox) findViewById(R.id.broadcast_checkbox);
		clearRow = findViewById(R.id.clear_row);
		reportRow = findViewById(R.id.report_row);

		clearRow.setOnClickListener(clearRowListener);
		reportRow.setOnClickListener(reportRowListener);
		backButton.setOnClickListener(backListener);
		// Listeners are attached before the stored values are applied below, so setChecked calls
		// them whenever a stored value differs from the layout default.
		remindCheckBox.setOnCheckedChangeListener(remindListener);
		broadcastCheckBox.setOnCheckedChangeListener(broadcastListener);

		// 读取聊天设置
		ChatSettingManager.getInstance(context);
		// getInstance is called for its side effect before the static getChatSetting, which takes
		// no contact id.
		ChatSetting chatSetting = ChatSettingManager.getChatSetting();

		remindCheckBox.setChecked(chatSetting.isCloseMsgRemind());
		broadcastCheckBox.setChecked(chatSetting.isCloseBroadcast());

	}

	/**
	 * Field initialisers run during construction, so these listeners exist before onCreate
	 * registers them.
	 */
	private CompoundButton.OnCheckedChangeListener remindListener = new ChatHistoryNotifyToggleListener(
			this);

	private CompoundButton.OnCheckedChangeListener broadcastListener = new CloseBroadcastListener(
			this);

	/**
	 * The clear row gets ChatHistoryBackListener; its behaviour is in that class, not in the field
	 * name.
	 */
	private View.OnClickListener clearRowListener = new ChatHistoryBackListener(
			this);

	private View.OnClickListener reportRowListener = new ShowDialogClickListener(
			this);

	// 返回上一级页面
	private View.OnClickListener backListener = new ChatHistoryFinishListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		AlertDialog.Builder builder = null;
		switch (id) {
		case dialogClear:
			builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.icon).setTitle("询问").setMessage(
					"确认要清空和此人的聊天记录吗？").setPositiveButton(
					"是",
					new ClearHistoryClickListener(this)).setNegativeButton(
					"否", new NoOpDialogClickListener(this));
			dialog = builder.create();

			break;
		}

		// Unknown ids fall back to the superclass's dialog.
		return dialog != null ? dialog : super.onCreateDialog(id);
	}

}
