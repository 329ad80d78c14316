/*
 * Supplies the generic type List<CombProdData> so Gson can parse a JSON array into that list; the
 * caller reference is only stored.
 */
package com.jaldato.insurance;

import com.google.gson.reflect.TypeToken;
import com.jaldato.bdv8.im.model.CombProdData;

import java.util.List;

final class CombProdTypeToken extends TypeToken<List<CombProdData>> {
    final GroupSuggestLoadCallback parent;
    
    CombProdTypeToken(GroupSuggestLoadCallback caller) {
        parent = caller;
    }

}
