package com.jaldato.insurance;

import android.view.View;

final class FlagToggleClickListener implements View.OnClickListener {
	final LoadUlflDlg parent;

	FlagToggleClickListener(LoadUlflDlg dialog) {
		parent = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Each plan code toggles its own flag, and extraIcon mirrors it: FJDB drives
		// insureDateValid, FJYW drives insureNoValid. Any other code does nothing.
		if (this.parent.planCode.equals("FJDB")) {
			if (!this.parent.insureDateValid) {
				this.parent.insureDateValid = true;
				this.parent.extraIcon.setVisibility(View.VISIBLE);
			} else {
				this.parent.insureDateValid = false;
				this.parent.extraIcon.setVisibility(View.INVISIBLE);
			}
		} else if (this.parent.planCode.equals("FJYW")) {
			if (!this.parent.insureNoValid) {
				this.parent.insureNoValid = true;
				this.parent.extraIcon.setVisibility(View.VISIBLE);
			} else {
				this.parent.extraIcon.setVisibility(View.INVISIBLE);
				this.parent.insureNoValid = false;
			}
		}
	}
}
