/*
 * Request callback that ignores the server reply entirely; onResult receives the string and does
 * nothing with it.
 */
package com.jaldato.bdv8.insurance;

import com.jaldato.bdv8.net.GroupSuggestTask;

final class EmptyResultCallback implements GroupSuggestTask.RequestCallback{
    final GroupSuggestActivity activity;

    EmptyResultCallback(GroupSuggestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {

    }
}
