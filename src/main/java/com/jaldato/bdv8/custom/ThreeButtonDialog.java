/*
 * A dialog laid out from three_button_dialog with two action buttons and a close button, all
 * routed through one click handler. Subclasses override the two empty hooks to act on the first
 * and second buttons, while the close button dismisses the dialog.
 */
package com.jaldato.bdv8.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jaldato.bdv8.R;

public class ThreeButtonDialog extends Dialog implements View.OnClickListener {

	private Button firstButton, secondButton,closeButton;
	private LayoutInflater inflater;
	
	public ThreeButtonDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The layout is set as content before the lookups, because findViewById searches the
		// content view. It must contain all three ids, or the setOnClickListener calls fail.
		View v = inflater.inflate(R.layout.three_button_dialog, null);
		setContentView(v);
		
		firstButton = (Button)this.findViewById(R.id.firstButton);
		secondButton = (Button)this.findViewById(R.id.secondButton);
		closeButton = (Button)this.findViewById(R.id.closeButton);
		
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstButton:
			onFirstButtonClick();
			break;
		case R.id.secondButton:
			onSecondButtonClick();
			break;
		case R.id.closeButton:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Empty by default. The dialog stays open after either hook runs unless the override dismisses
	 * it.
	 */
	public void onFirstButtonClick(){
		
	}
	
	public void onSecondButtonClick(){
		
	}

}
