/*
 * After the base class handles a(position), opens InsureSuggestActivity for the chosen product. It
 * passes the product's PID, Name, Age and Sex as extras.
 */
package com.jaldato.insurance;

import android.content.Intent;

final class GroupSuggestPullListener  extends com.jaldato.pulltorefresh.library.view.a {
    final GroupSuggestActivity activity;

    GroupSuggestPullListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void a(int position) {
        super.a(position);
        Intent intent = new Intent();
        // Positions are offset by one: position 1 reads products[0].
        intent.putExtra("PID", activity.products.get(position - 1).PID);
        intent.putExtra("to_username", activity.products.get(position - 1).Name);
        intent.putExtra("age", activity.products.get(position - 1).Age);
        intent.putExtra("gender", activity.products.get(position - 1).Sex);
        intent.setClass(activity, InsureSuggestActivity.class);
        activity.startActivity(intent);
    }

}
