/*
 * Filters the address-book contacts as the search text changes, passing the whole current text to
 * AddrBookActivity.filterContacts on every change; the before and after callbacks do nothing.
 */
package com.jaldato.bdv8.partnergroup;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
    implements TextWatcher
{
    final AddrBookActivity activity;

    SearchTextWatcher(AddrBookActivity addrbookactivity)
    {
        activity = addrbookactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        AddrBookActivity.filterContacts(activity, charsequence.toString());
    }
}
