/*
 * Handles the slide buttons of a product row in ProductListFragment. It takes the product at the
 * tapped position and puts its product and company codes into an intent. A usage statistic is
 * uploaded, then the button id chooses the screen to open.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.view.ActionSlideExpandableListView;

final class SlideItemClickListener implements ActionSlideExpandableListView.a {
    final ProductListFragment fragment;

    SlideItemClickListener(ProductListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(View view, int position) {
        // The position indexes fragment.items directly, and every entry must be a
        // DataContainer.ProductInfo.
        fragment.selectedItem = (DataContainer.ProductInfo) fragment.items.get(position);
        Intent intent = new Intent();
        intent.putExtra("IPC", fragment.selectedItem.productCode);
        intent.putExtra("ICC", fragment.selectedItem.companyCode);
        // Uploaded for every tap, even when the id below matches no case.
        UserHabitStatistic.getInstance(fragment.getActivity()).uploadUserHabit(4, 1, 1);

        // Three ids open IntroductionsActivity, each with its own title. The fourth opens
        // InsureOnlineActivity with only the two codes.
        switch (view.getId()) {
            case R.id.nopopupitem1:
                intent.setClass(fragment.getActivity(),
                        IntroductionsActivity.class);
                intent.putExtra("title", "投保须知");
                fragment.startActivity(intent);
                break;
            case R.id.nopopupitem2:
                intent.setClass(fragment.getActivity(),
                        IntroductionsActivity.class);
                intent.putExtra("title", "保险条款");
                fragment.startActivity(intent);
                break;
            case R.id.nopopupitem3:
                intent.setClass(fragment.getActivity(),
                        IntroductionsActivity.class);
                intent.putExtra("title", "责任免除");
                fragment.startActivity(intent);
                break;
            case R.id.nopopupitem4:
                intent.setClass(fragment.getActivity(),
                        InsureOnlineActivity.class);
                fragment.startActivity(intent);
                break;
        }
    }
}
