/*
 * Receives loaded insurance news, stores the list in PartnerGroupActivity.insuranceNews and asks
 * the list adapter to redraw; the boolean passed with the list is ignored.
 */
package com.jaldato.bdv8.activity;

import java.util.List;

import com.jaldato.bdv8.im.manager.InsuranceNewsManager;
import com.jaldato.bdv8.im.model.InsuranceNews;

final class InsuranceNewsCallback implements InsuranceNewsManager.NewsListener {
    private final PartnerGroupActivity activity;

    InsuranceNewsCallback( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onNewsLoaded( List<InsuranceNews> list, boolean flag ) {
        
        activity.insuranceNews = list;
        activity.adapter.notifyDataSetChanged();
    }
}
