/*
 * Reacts to each edit of the age field on Conews, stores the parsed age, and fills the birth-year
 * field when the age is in range.
 */
package com.jaldato.insurance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.Calendar;

final class AgeTextWatcher implements TextWatcher {
	final Conews conews;

	AgeTextWatcher( Conews conews ){
		this.conews = conews;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads ageEdit rather than s. An empty or blank field only shows a toast, and text that
		// is not an integer makes parseInt throw. Ages 18 to 60 inclusive set birthYearEdit to the
		// current year; for example, 30 does, while 17 stores the age but leaves that field
		// unchanged.
		if(conews.ageEdit.getText().toString().trim().equals("")){
			Toast.makeText(conews, "参保年龄不能为空", Toast.LENGTH_SHORT).show();
		}else{
			conews.age = Integer.parseInt(conews.ageEdit.getText().toString());
			//取得系统日期
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            if( conews.age <= 60 && conews.age >= 18 ){
            	conews.birthYearEdit.setText(String.valueOf( year ));
            }
            
		}
	}

}
