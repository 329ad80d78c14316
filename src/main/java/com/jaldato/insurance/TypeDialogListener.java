/*
 * Writes the part of the chosen option that follows its first 资 character into tierEdit.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class TypeDialogListener implements DialogInterface.OnClickListener {
	final Conews conews;
	
	private final String[] options;
	
	TypeDialogListener( Conews conews,String[] options ){
		this.conews = conews;
		this.options = options;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//设置选择获得内容的位置
		int wei = options[which].indexOf("资") + 1;
		String selected = options[which].substring(wei);
		conews.tierEdit.setText(selected);
	}
	
}
