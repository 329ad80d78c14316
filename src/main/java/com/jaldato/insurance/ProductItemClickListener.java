/*
 * Handles the action buttons under an expanded product row. It records the tapped product as the
 * fragment's selectedItem and puts its product and company codes into an Intent. It then opens
 * IntroductionsActivity with a title for the first three actions, or InsureOnlineActivity for the
 * fourth. View ids without a case only record the selection and the usage event.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import com.jaldato.bdv8.data.DataContainer;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.view.ActionListener;

final class ProductItemClickListener implements ActionListener {
	final ProductListFragment fragment;
	ProductItemClickListener(final ProductListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onAction(View view, int position) {
		// position indexes items, which must be the same list the adapter displays. Every item is
		// a DataContainer.SafeKind.
		fragment.selectedItem = (DataContainer.SafeKind) fragment.items.get(position);
		final Intent intent = new Intent();
		
		intent.putExtra("IPC", fragment.selectedItem.productCode);//险种名
		intent.putExtra("ICC", fragment.selectedItem.companyCode);//险种代码
		
		// This is logged before the switch, so it is sent for every action, including view ids
		// with no case.
		UserHabitStatistic.getInstance(fragment.getActivity())
    			.uploadUserHabit(4, 1, 1);
		
		switch (view.getId()) {
		case R.id.more_action1:
			// The three introduction actions share one activity and differ only in the title
			// extra.
			intent.setClass(fragment.getActivity(),
					IntroductionsActivity.class);
			intent.putExtra("title", "投保须知");
			fragment.startActivity(intent);
			break;
		case R.id.more_action2:
			intent.setClass(fragment.getActivity(),
					IntroductionsActivity.class);
			intent.putExtra("title", "保险条款");
			fragment.startActivity(intent);
			break;
		case R.id.more_action3:
			intent.setClass(fragment.getActivity(),
					IntroductionsActivity.class);
			intent.putExtra("title", "责任免除");
			fragment.startActivity(intent);
			break;
		case R.id.more_action4:
			intent.setClass(fragment.getActivity(),
					InsureOnlineActivity.class);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
