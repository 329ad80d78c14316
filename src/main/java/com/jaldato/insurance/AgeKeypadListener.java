/*
 * All keys of the age keypad share this listener and are told apart by view id. The listener keeps
 * no state of its own: each click reads ageInput, edits the text and writes it back. Only the
 * confirm key touches ageText, confirmButton and agePopup.
 */
package com.jaldato.insurance;

import android.view.View;
import android.widget.Toast;

/**
 * Keys of the age keypad popup: digits build the age in ageInput, the delete key removes the last
 * digit, the confirm key takes the age into ageText and the close key only closes the popup.
 */
final class AgeKeypadListener implements View.OnClickListener
{

	final InsuranceProposaActivity activity;

	AgeKeypadListener(InsuranceProposaActivity activity, byte unused)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String text = activity.ageInput.getText().toString();
		switch (v.getId()) {
		case 2131297148:
			text = text + 7;
			break;
		case 2131297149:
			text = text + 8;
			break;
		case 2131297150:
			text = text + 9;
			break;
		case 2131297151:
			text = text + 4;
			break;
		case 2131297152:
			text = text + 5;
			break;
		case 2131297153:
			text = text + 6;
			break;
		case 2131297154:
			text = text + 1;
			break;
		case 2131297155:
			text = text + 2;
			break;
		case 2131297156:
			text = text + 3;
			break;
		case 2131297157:
			text = text + 0;
			break;
		case 2131297160:
			// Delete on an empty field leaves it empty.
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			}
			break;
		case 2131297159:
			// Closes without touching ageInput or ageText, so typed digits stay in ageInput.
			activity.agePopup.dismiss();
			return;
		case 2131297172:
			if (text.equals("")) {
				Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			int age = Integer.parseInt(text);
			// Both bounds are inclusive: with minAge 18 and maxAge 60, both 18 and 60 pass, and 61
			// shows the range toast.
			if (age < activity.minAge || age > activity.maxAge) {
				Toast.makeText(activity, "投保年龄范围   " + activity.minAge + "-" + activity.maxAge,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Leading zeros are dropped here: input 045 is stored and shown as 45.
			activity.ageText = String.valueOf(age);
			activity.confirmButton.setText(activity.ageText);
			activity.agePopup.dismiss();
			return;
		default:
			return;
		}
		// An age has at most three digits.
		if (text.length() > 3) {
			return;
		}
		activity.ageInput.setText(text);
	}
}
