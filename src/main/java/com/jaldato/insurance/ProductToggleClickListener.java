/*
 * Cycles a company row's button through three labels and writes the matching show state for that
 * company: "开放" goes to "关闭" with state 0, "关闭" to "专属" with state 2, and "专属" back to "开放" with
 * state 1. The step to state 2 also moves other companies out of state 2, then reloads the company
 * list and redraws the adapter.
 */
package com.jaldato.insurance;

import android.view.View;
import com.jaldato.bdv8.data.DataContainer;

import com.jaldato.bdv8.R;

final class ProductToggleClickListener implements View.OnClickListener {
	final CompanyListAdapter outer;
	private final DataContainer.Company item;
	private final ViewHolder2 holder;

	ProductToggleClickListener(CompanyListAdapter adapter, ViewHolder2 viewHolder, DataContainer.Company company) {
		outer = adapter;
		holder = viewHolder;
		item = company;
	}

	@Override
	public final void onClick(View view) {
		if (this.holder.button.getText().equals("开放")) {
			this.holder.button.setText("关闭");
			this.holder.button.setBackgroundResource(R.drawable.img24);
			outer.act.dataContainer.updateCompanyShow(item.code, 0);
			item.showState = 0;
		} else if (this.holder.button.getText().equals("关闭")) {
			// only one company may be exclusive: reopen any other exclusive one
			for (int i = 0; i < outer.act.companies.size(); i++) {
				DataContainer.Company company = (DataContainer.Company) outer.act.companies.get(i);
				if (company.showState == 2) {
					outer.act.dataContainer.updateCompanyShow(company.code, 1);
					this.holder.button.setText("开放");
					this.holder.button.setBackgroundResource(R.drawable.img3a);
				}
			}
			this.holder.button.setText("专属");
			this.holder.button.setBackgroundResource(R.drawable.img54);
			outer.act.dataContainer.updateCompanyShow(item.code, 2);
			// The loop above reads the old list, so the reload has to come after it. In this
			// branch the fresh list carries the new states instead of item.showState being set,
			// and notifyDataSetChanged redraws every row from that list.
			outer.act.companies = outer.act.dataContainer.queryCompanies(1);
			outer.act.adapter.notifyDataSetChanged();
		} else if (this.holder.button.getText().equals("专属")) {
			this.holder.button.setText("开放");
			this.holder.button.setBackgroundResource(R.drawable.img3a);
			outer.act.dataContainer.updateCompanyShow(item.code, 1);
			item.showState = 1;
		}
	}
}
