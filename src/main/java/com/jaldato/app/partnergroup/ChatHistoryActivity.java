/*
 * A settings screen for one conversation, opened with the extras "to" and "is_notice". It shows
 * two switches, message reminders off and broadcasts off, initialized from the ChatSetting
 * returned by ChatSettingManager. Clearing the history goes through a confirmation dialog created
 * under id 1, whose "yes" button runs ClearHistoryClickListener.
 */
package com.jaldato.app.partnergroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.model.ChatSetting;

public class ChatHistoryActivity extends ActivitySupport {

	private Button clearButton;
	private CheckBox remindCheck;
	private CheckBox broadcastCheck;
	private View remindRow;
	private View clearRow;
	String chatTarget;
	boolean isNotice;
	
	private final int CLEAR_DIALOG_ID = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat_history);
		
		this.chatTarget = this.getIntent().getStringExtra("to");
		this.isNotice = this.getIntent().getBooleanExtra("is_notice", false);
		
		// Found by R.id.closeButton and wired to ChatHistoryCloseListener.
		this.clearButton = (Button) this
				.findViewById(R.id.closeButton);
		

		this.remindCheck = (CheckBox) this.findViewById(R.id.remindSwitch);
		this.broadcastCheck = (CheckBox) this.findViewById(R.id.broadcastSwitch);
		
		this.remindRow = this.findViewById(R.id.remindRow);
		this.clearRow = this.findViewById(R.id.clearRow);

		this.remindRow.setOnClickListener(remindRowListener);
		this.clearRow.setOnClickListener(clearRowListener);
		
		this.clearButton.setOnClickListener(clearButtonListener);
		
		this.remindCheck.setOnCheckedChangeListener(remindListener);
		// The listeners are attached before setChecked below, so the initial setChecked calls
		// notify them whenever the stored value differs from the checkbox's current state.
		this.broadcastCheck.setOnCheckedChangeListener(broadcastListener);
		
		// getInstance is called with the context, and its result is discarded, before the static
		// getChatSetting call.
		ChatSettingManager.getInstance(this.context);
		ChatSetting chatSetting = ChatSettingManager.getChatSetting();
		
		this.remindCheck.setChecked(chatSetting.isCloseMsgRemind());
		this.broadcastCheck.setChecked(chatSetting.isCloseBroadcast());
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		switch (id) {
		case CLEAR_DIALOG_ID:
			dlg = this.createClearDialog();
			break;

		default:
			dlg = super.onCreateDialog(id);
			break;
		}
		return dlg;
	}
	
	private Dialog createClearDialog() {
		return new AlertDialog.Builder(this.context)
				.setIcon(R.drawable.icon)
				.setTitle("询问")
				.setMessage(
						"确认要清空和此人的聊天记录吗？")
				.setPositiveButton("是", new ClearHistoryClickListener(this))
				.setNegativeButton("否", new CancelClickListener(this)).create();
	}
	
	private CompoundButton.OnCheckedChangeListener remindListener = new MessageRemindSwitchListener(this);
	
	private CompoundButton.OnCheckedChangeListener broadcastListener = new BroadcastSwitchListener(this);
	
	/**
	 * The remind row is wired to BackButtonListener, not to the remind switch.
	 */
	private View.OnClickListener remindRowListener = new BackButtonListener(this);
	
	private View.OnClickListener clearRowListener = new ShowDialogListener(this); 
	
	private View.OnClickListener clearButtonListener = new ChatHistoryCloseListener(this);
}
