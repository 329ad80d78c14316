/*
 * Opens CommissionStatement for the tapped product row, passing that row's product code under the
 * "prodCode" extra; the row position indexes the activity's items list directly, so the shown list
 * and items must keep one order.
 */
package com.jaldato.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.jaldato.bdv8.data.DataContainer;


final class CommissionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PrdCommissionActivity activity;

  CommissionItemClickListener(PrdCommissionActivity paramPrdCommissionActivity)
  {
    this.activity = paramPrdCommissionActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent();
    String str = ((DataContainer.SafeKind)this.activity.items.get(paramInt)).productCode;
    localIntent.putExtra("prodCode", str);
    localIntent.setClass(this.activity, CommissionStatement.class);
    this.activity.startActivity(localIntent);
  }
}
