/*
 * Reacts to a gender radio selection on the Conews screen by storing a gender code and restyling
 * the two labels, so the chosen label is bold and uses the first of two colors.
 */
package com.jaldato.bdv8.insurance;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jaldato.bdv8.R;

final class CheckedChangeListener implements OnCheckedChangeListener
{
	final Conews owner;

	CheckedChangeListener(Conews conews)
	{
		this.owner = conews;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		// Any other checked id leaves the gender and the label styling unchanged.
		default:
			return;
		case R.id.sex_male:
			this.owner.gender = "1";
			this.owner.maleLabel.setTextColor(this.owner.getResources().getColor(2131230743));
			this.owner.femaleLabel.setTextColor(this.owner.getResources().getColor(2131230740));
			this.owner.maleLabel.getPaint().setFakeBoldText(true);
			this.owner.femaleLabel.getPaint().setFakeBoldText(false);
			return;
		// This case has no statements of its own; it falls out of the switch into the code below,
		// which sets gender to "2" and swaps the styling.
		case R.id.sex_female:
		}
		this.owner.gender = "2";
		this.owner.femaleLabel.setTextColor(this.owner.getResources().getColor(2131230743));
		this.owner.maleLabel.setTextColor(this.owner.getResources().getColor(2131230740));
		this.owner.femaleLabel.getPaint().setFakeBoldText(true);
		this.owner.maleLabel.getPaint().setFakeBoldText(false);
	}
}
