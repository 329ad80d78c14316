/*
 * Plain holder for one CompanyListAdapter row: its button, icon, title and subtitle views, plus
 * the owning adapter.
 */
package com.jaldato.insurance;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2
{
  Button button;
  ImageView icon;
  final CompanyListAdapter owner;
  TextView subtitle;
  TextView title;

  ViewHolder2(CompanyListAdapter paramCompanyListAdapter)
  {
    this.owner = paramCompanyListAdapter;
  }
}
