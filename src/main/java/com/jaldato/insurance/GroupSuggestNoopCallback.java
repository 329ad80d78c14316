/*
 * Implements SoapResultCallback with an onResult that discards the reply and touches no activity
 * state.
 */
package com.jaldato.insurance;

import com.jaldato.bdv8.util2.SoapResultCallback;

/**
 * 什么都不操作
 */
final class GroupSuggestNoopCallback implements SoapResultCallback {
    final GroupSuggestActivity activity;
    
    GroupSuggestNoopCallback(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onResult(String result) {
    }
}
