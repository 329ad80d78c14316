/*
 * Handles a paged combination query reply. It dismisses the activity's progress dialog, then cuts
 * the JSON array out of the reply text. The array is parsed with Gson, appended to prodList and
 * pushed to the adapter. A page with fewer than 20 entries ends paging by clearing hasMore.
 */
package com.jaldato.bdv8.insurance;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaldato.bdv8.im.model.CombProdData;
import com.jaldato.bdv8.net.GroupSuggestTask;

import java.util.List;

final class QueryResultCallback implements GroupSuggestTask.RequestCallback {
    final GroupSuggestActivity activity;

    QueryResultCallback(GroupSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Gson gson = new Gson();
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            if(result != null && result.contains("[") && result.contains("]")){
                // The text is taken from the first '[' through the first ']' inclusive;
                // ok[{"PID":1}]x gives [{"PID":1}].
                String jResult = result.substring(result.indexOf("["), result.indexOf("]") + 1);
                Log.d("GroupSuggestActivity", "result222:" + jResult);
                List<CombProdData> products = (List<CombProdData>) gson.fromJson(jResult,
                        new ProductListTypeToken(this).getType());
                // Fewer than 20 entries marks the last page, so hasMore turns false; an empty
                // array counts as well.
                if (products.size() < 20) {
                    activity.hasMore = false;
                }
                if (products != null && products.size() > 0) {
                    // Rows are appended, so callers must clear prodList themselves before a fresh
                    // first page.
                    activity.prodList.addAll(products);
                    activity.adapter.setData(activity.prodList);
                    activity.adapter.notifyDataSetChanged();
                }
            }
            // Called whether or not the reply held an array, but skipped when parsing throws.
            activity.pullListView.p();
        } catch (JsonSyntaxException e) {
            // Parse errors are only printed, and the list keeps the rows it had.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
