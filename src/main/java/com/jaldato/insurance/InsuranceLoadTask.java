/*
 * Loads the products of one fragment in the background. The filter is built from the company code
 * stored in the data container and the fragment's product type. The query result replaces the
 * fragment's products list, then goes to whichever adapter the current display mode uses.
 * onPreExecute shows the progress bar. onPostExecute hides it and passes the product count to the
 * count listener.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import com.jaldato.bdv8.data.DataContainer;

final class InsuranceLoadTask extends AsyncTask<Void, Void, Void> {
    
    final InsuranceFragment owner;
    
    InsuranceLoadTask(InsuranceFragment insuranceFragment) {
        owner = insuranceFragment;
    }
    
    /**
     * Runs on the UI thread before the query, so the progress bar can be shown here.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    protected final Void doInBackground(Void... arg0) {
        int productType = owner.productType;
        
        // The company code is copied onto the fragment as well, where it remains after the load.
        owner.iccCode = owner.dataContainer.getCompanyCode();

        // 查询符合条件(safekind)
        String iccCompany = owner.iccCode;
        String conditions = "";
        String sqlConditions = "";// 最终合并的条件

        owner.productType = productType;
        Log.i("InsuranceFragment", "******************" + owner.productType);
        
        // Types 1 to 7 each map to an IPTM category name. Type 0 and any other value add no
        // category condition.
        switch (owner.productType) {
            case 1:
                conditions += "IPTM=\"理财类\"";
                break;
            case 2:
                conditions += "IPTM=\"养老类\"";
                break;
            case 3:
                conditions += "IPTM=\"保障类\"";
                break;
            case 4:
                conditions += "IPTM=\"健康类\"";
                break;
            case 5:
                conditions += "IPTM=\"少儿类\"";
                break;
            case 6:
                conditions += "IPTM=\"意外类\"";
                break;
            case 7:
                conditions += "IPTM=\"医疗类\"";
                break;
            default:

                break;
        }
        // "where" is added unless both filters are "all" (company "0" and type 0).
        if (!iccCompany.equals("0") || productType != 0) {
            sqlConditions += "where ";
        }
        
      // 如果公司代码等于全部，产品代码为全部
        if (iccCompany.equals("0") && productType == 0) {
            // Company "0" with type 0 queries every product, newest sale start first.
            sqlConditions += " ORDER BY SaleStartDate DESC";
        } else {
            
            // A specific company such as "P01" gives `ICC="P01"`, joined with AND to the category
            // condition when a type is also set.
            if (!iccCompany.equals("0")) {
                sqlConditions += "ICC=\"" + iccCompany + "\"";
                if (productType != 0) {
                    sqlConditions += " AND " + conditions;
                }

            } else {
                // With company "0" and type 3, the result is `where  IPTM="保障类" ORDER BY
                // SaleStartDate DESC`.
                sqlConditions += " " + conditions;
            }
            sqlConditions += " ORDER BY SaleStartDate DESC";
        }
        
        // The result replaces the fragment's list object rather than filling the old one, so the
        // adapters get the new list in onPostExecute.
        owner.products = owner.dataContainer.querySafeKindsFiltered(sqlConditions, false, true);

        return null;
    }
    
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        owner.loadTask.isCancelled();
    }
    
    protected final void onPostExecute(final Void unused) {
        super.onPostExecute(unused);
        // The adapter matching the fragment's current display mode receives the result. The other
        // adapter keeps its old items until setDisplayMode hands it the list.
        if (owner.displayMode == 0) {
            Log.d("--------------", "DISPLAY_MODE_GRID");
            if (owner.gridAdapter == null) {
                return;
            }
            owner.gridAdapter.setItems(owner.products);
            owner.gridAdapter.notifyDataSetChanged();
            // Grid images are requested 200 ms later through the fragment's handler, matching what
            // setDisplayMode does.
            owner.refreshHandler.sendEmptyMessageDelayed(DelayedRefreshHandler.LOAD_VISIBLE_IMAGES, 200L);
        } else {
            Log.d("--------------", "DISPLAY_MODE_list");
            if (owner.listAdapter == null) {
                return;
            }
            owner.listAdapter.setItems(owner.products);
            owner.listAdapter.notifyDataSetChanged();
        }
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);

        }
        // The count and type go to the listener; CountTextUpdater writes the count on the tab at
        // that type's index.
        if (owner.countListener != null) {
            owner.countListener.onCountChanged(owner.products.size(), owner.productType);
        }
    }
}
