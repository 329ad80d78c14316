/*
 * Feeds CompanySettingAcitvity's companies list into a ListView, one row per company showing icon,
 * name, remark and a state button. Rows are recycled through a ViewHolder2 stored as the view's
 * tag. Every bind attaches a new ProductToggleClickListener that carries that row's holder and
 * company.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaldato.bdv8.data.DataContainer;

import com.jaldato.bdv8.R;

final class CompanyListAdapter extends BaseAdapter {

	final CompanySettingAcitvity act;

	private LayoutInflater inflater;

	/**
	 * Holds only the position most recently passed to getView, not a selected row.
	 */
	private int position;

	public CompanyListAdapter(final CompanySettingAcitvity actiivty,
			final Context context) {
		act = actiivty;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the adapter can be attached before companies is loaded.
		return act.companies == null ? 0 : act.companies.size();
	}

	@Override
	public final Object getItem(final int position) {
		return act.companies.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View view,
			final ViewGroup arg2) {
		View view1 = null;
		DataContainer.Company info = (DataContainer.Company) act.companies.get(position);
		this.position = position;
		// Only a freshly inflated row builds a holder. A recycled row already carries one in its
		// tag, which the cast below relies on.
		if (view == null) {
			view1 = inflater.inflate(R.layout.company_list_item, null);
			ViewHolder2 holder = new ViewHolder2(this);
			holder.button = (Button) view1.findViewById(R.id.button);
			holder.icon = (ImageView) view1.findViewById(R.id.icon);
			holder.title = (TextView) view1.findViewById(R.id.title);
			holder.subtitle = (TextView) view1.findViewById(R.id.subtitle);
			view1.setTag(holder);
		} else {
			view1 = view;
		}
		ViewHolder2 holder1 = (ViewHolder2) view1.getTag();
		holder1.icon.setImageBitmap(info.icon);
		holder1.title.setText(info.name);
		holder1.subtitle.setText(info.remark);
		// showState picks the button's label and background: 0 gives "关闭", 1 gives "开放" and 2
		// gives "专属".
		if (info.showState == 0) {
			holder1.button.setText("关闭");
			holder1.button.setBackgroundResource(R.drawable.insure_button_bg);
		} else if (info.showState == 1) {
			holder1.button.setText("开放");
			holder1.button.setBackgroundResource(R.drawable.toggle_off);
		} else if (info.showState == 2) {
			holder1.button.setText("专属");
			holder1.button.setBackgroundResource(R.drawable.btn_input);
		}
		holder1.button.setOnClickListener(new ProductToggleClickListener(this,
				holder1, info));
		return view1;
	}
}
