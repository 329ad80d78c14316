/*
 * Opens LoadSchemeProductDlg for the product attached to the clicked view. It passes the company
 * and product codes, the owner's gender, age and suggestion settings, and the result index, and
 * asks for a result with request code 1.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jaldato.bdv8.data.DataContainer;

import java.io.Serializable;

final class DetailClickListener implements OnClickListener {
	private final int index;
	final SuggestSchemeActivity owner;
	
	DetailClickListener(SuggestSchemeActivity activity, int index) {
        super();
        this.index = index;
        this.owner = activity;
    }
	
	@Override
	public void onClick(View v) {
		// The view's tag must hold a DataContainer.SafeKind; any other tag fails the cast.
		DataContainer.SafeKind safeKind = (DataContainer.SafeKind)v.getTag();
		Intent intent = new Intent();
		intent.putExtra("ICC", safeKind.companyCode);
			intent.putExtra("IPC", safeKind.productCode);
		intent.putExtra("is_male", owner.isMale);
		intent.putExtra("age", owner.age);
		intent.putExtra("which_suggest", owner.suggestType);
		intent.putExtra("suggest_value", ((Integer) owner.suggestValues.get(index)).intValue());
		// Without suggestResults, the plan index itself is sent; otherwise the mapped Integer at
		// that position is sent.
		if (owner.suggestResults == null)
			intent.putExtra("idx_result", index);
		else
			intent.putExtra("idx_result", (Serializable) owner.suggestResults.get(index));
		
		// The plan index is recorded on the owner before the dialog starts.
		owner.selectedIndex = index;
		intent.setClass(owner, LoadSchemeProductDlg.class);
		owner.startActivityForResult(intent, 1);
	}
}
