/*
 * Tracks which of two radio buttons on Conews is checked, recording the choice in typeCodeA and
 * restyling both buttons.
 */
package com.jaldato.insurance;

import android.widget.RadioGroup;

import com.jaldato.bdv8.R;

final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Conews conews;

	OptionCheckListener( Conews conews ){
		this.conews = conews;
        }
	@Override
	public final void onCheckedChanged(RadioGroup arg0, int id) {
		// The checked button gets result_text_color and fake bold, and the other gets
		// result_label_text_color and normal weight, so exactly one looks selected. typeCodeA
		// becomes "1" or "2", and any other id changes nothing.
		switch(id){
		case R.id.radioFirst:
			conews.typeCodeA = "1";
			conews.radioFirst.setTextColor(conews.getResources().getColor(R.color.result_text_color));
			conews.radioSecond.setTextColor(conews.getResources().getColor(R.color.result_label_text_color));
			conews.radioFirst.getPaint().setFakeBoldText(true);
			conews.radioSecond.getPaint().setFakeBoldText(false);
			break;
		case R.id.radioSecond:
			conews.typeCodeA = "2";
			conews.radioSecond.setTextColor(conews.getResources().getColor(R.color.result_text_color));
			conews.radioFirst.setTextColor(conews.getResources().getColor(R.color.result_label_text_color));
			conews.radioSecond.getPaint().setFakeBoldText(true);
			conews.radioFirst.getPaint().setFakeBoldText(false);
			break;
		default:
			break;
		}
	}

}
