/*
 * Handles the reply to a product list request. It dismisses any progress dialog and cuts out the
 * JSON array in the reply. It parses that array into CombProdData items and appends them to
 * activity.products, then refreshes the adapter. A short page turns off further loading, and
 * pullListView.p runs at the end when nothing was thrown.
 */
package com.jaldato.insurance;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldato.bdv8.im.model.CombProdData;
import com.jaldato.bdv8.util2.SoapResultCallback;

import java.util.List;

final class GroupSuggestLoadCallback implements SoapResultCallback {
    final GroupSuggestActivity activity;
    
    GroupSuggestLoadCallback(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onResult(String result) {
        Gson gson = new Gson();
        try {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            if (result != null && result.contains("[") && result.contains("]") ) {
                // Takes the text from the first "[" up to and including the first "]"; a reply
                // such as x[{…}]y yields [{…}].
                String json = result.substring(result.indexOf("["), result.indexOf("]") + 1);
                Log.d("GroupSuggestActivity", "result222:" + json);
                List<CombProdData> products = gson.fromJson(json, new CombProdTypeToken(this).getType()); // 从Json字符串转成对象
                // For example, a page of 13 items sets hasMore to false, so
                // GroupSuggestLoadMoreListener stops asking for more pages.
                if (products.size() < 20) { // 如果获取的数据少于20条
                    activity.hasMore = false;
                }
                if (products != null && products.size() > 0) {
                    // Items are appended, not replaced; the refresh and search handlers clear the
                    // list before asking for page 1.
                    activity.products.addAll(products);
                    activity.adapter.setProducts(activity.products);
                    activity.adapter.notifyDataSetChanged();
                }
            }
            activity.pullListView.p();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
}
