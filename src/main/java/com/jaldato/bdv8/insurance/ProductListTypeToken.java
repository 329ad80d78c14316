/*
 * Gson type token whose getType supplies the generic List<CombProdData> type needed to parse a
 * product array.
 */
package com.jaldato.bdv8.insurance;

import com.google.gson.reflect.TypeToken;
import com.jaldato.bdv8.im.model.CombProdData;

import java.util.List;

final class ProductListTypeToken extends TypeToken<List<CombProdData>> {
    final QueryResultCallback parent;

    ProductListTypeToken(QueryResultCallback parent){
        this.parent = parent;
    }
}
