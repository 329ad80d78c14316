/*
 * Loads products for a ProductListFragment2 off the UI thread and then binds them. doInBackground
 * queries dataContainer only when the fragment's products list is empty, filtering by the global
 * company code and the fragment's productType. It stores the result under the fragment's lock
 * unless the task was cancelled. onPostExecute feeds the grid or list adapter according to
 * displayMode, hides the progress bar and reports the count to the callback.
 */
package com.jaldato.insurance;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

final class LoadProductsTask extends AsyncTask<Void, Void, Void> {
	
	private final ProductListFragment2 f;
	
	LoadProductsTask (final ProductListFragment2 f) {
		
		this.f = f;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		
		f.queryText = DataContainer.getCompanyCode();
		final int classicType2 = f.productType;
		final String companyCode = f.queryText ;

		if (f.products.size() == 0) {
			
			
			String sql = "";
			String sql1 ="";

			f.productType = classicType2;
			 switch (f.productType) {
			case 1:
				
				sql1 = sql + "IPTM=\"理财类\"";
				break;
				
			case 2:
			
				sql1 = sql + "IPTM=\"养老类\"";
				break;
				
			case 3:
				
				sql1 = sql + "IPTM=\"保障类\"";
				break;
				
			case 4:
				
				sql1 = sql + "IPTM=\"健康类\"";
				break;
				
			case 5:
				
				sql1 = sql + "IPTM=\"少儿类\"";
				break;
				
			case 6:
					
				sql1 = sql + "IPTM=\"意外类\"";
					break;
				
			case 7:
					
				sql1 = sql + "IPTM=\"医疗类\"";
					break;
					
			 }
			 
			 // Example: company "0" with type 0 gives no clause. Company "A1" with type 3 gives
			 // where ICC="A1" AND the IPTM condition. Company "0" with type 3 gives where plus the
			 // IPTM condition alone. Both filtered cases end in ORDER BY SaleStartDate DESC.
			 if (companyCode.equals("0") && classicType2 == 0) {
				 sql= "";
			 } else {
				 
				 if (!companyCode.equals("0")) {
					 sql = "where " + "ICC=\"" + companyCode + "\""; 
					 if (classicType2 != 0) {
					 sql = sql + " AND " + sql1;
					 } 
					 
				 } else {
					 
					 sql = "where " + " " + sql1;
				 }
				 
				 sql = sql + " ORDER BY SaleStartDate DESC";
			 } 
			 
			final ArrayList<Object> result = f.dataContainer.querySafeKindsFiltered(sql, false, false);
			synchronized (f) {
				if (!isCancelled()) {
					f.products = result;
				}
			}
			

		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		
		super.onPostExecute(result);
		

		
		if ( f.displayMode == ProductListFragment2.DISPLAY_MODE_GRID) {
			Log.d("--------------",  "DISPLAY_MODE_GRID"  );
			
			// An early return here also skips hiding the progress bar and calling the callback.
			if (f.gridAdapter == null) {
				return;
			}
			
			f.gridAdapter.setItems(f.products);
			f.gridAdapter.notifyDataSetChanged();
			
			f.refreshHandler.sendEmptyMessageDelayed(1, 200);
		}
		else {
			Log.d("--------------",  "DISPLAY_MODE_list"  );
			
			if (f.listAdapter == null) {
				return;
			}
			f.listAdapter.setItems(f.products);
			f.listAdapter.notifyDataSetChanged();

		}
		if (f.progressBar != null) {
			f.progressBar.setVisibility(View.GONE);
		}
		
		if (f.callback != null) {
			f.callback.onProductsLoaded(f.products.size() , f.productType);
		}
	}

	@Override
	protected void onProgressUpdate(final Void... values) {
		super.onProgressUpdate((Void[]) values);
		
		if (f.loadTask.isCancelled()) {
			return;
		}
		
	}

}
