/*
 * Packs the tapped product's codes and the activity's gender, age, suggestion type and value into
 * an Intent. It then starts LoadSchemeProductDlg for a result with request code 1.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import com.jaldato.bdv8.data.DataContainer;


import java.io.Serializable;

/**
 * Opens LoadSchemeProductDlg for row index. The clicked view's tag must be a DataContainer.SafeKind.
 */
final class SuggestDetailClickListener implements View.OnClickListener {

	final private SuggestSchemeActivity s;
	final private int index;
	
	SuggestDetailClickListener (final SuggestSchemeActivity s, final int index) {
		
		this.s = s;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		
		final DataContainer.SafeKind detail = ((DataContainer.SafeKind) v.getTag());
		final Intent intent = new Intent();

		intent.putExtra("ICC", detail.companyCode);
		intent.putExtra("IPC", detail.productCode);
		intent.putExtra("is_male", s.male);
		intent.putExtra("age", s.age);
		intent.putExtra("which_suggest", s.suggestType);
		// suggestValues must hold an Integer at index, or the cast fails.
		intent.putExtra("suggest_value", ((Integer) s.suggestValues.get(index)).intValue());

		// idx_result is the row index itself, or the entry suggestResults holds for that row when
		// that list exists.
		if (s.suggestResults == null) {
			intent.putExtra("idx_result", index);
		}

		else {
			intent.putExtra("idx_result", (Serializable) s.suggestResults.get(index));
		}

		// remember which row was opened
		s.selectedIndex = index;

		intent.setClass(s, LoadSchemeProductDlg.class);
		s.startActivityForResult(intent,  1);
	}
}
