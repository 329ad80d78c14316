/*
 * Fills a list with one row per entry of statement.codes, sharing state with CommissionStatement.
 * For each bound row, getView queries the commissions for the selected product and that code. It
 * turns each BrokerageScale fraction into a whole percent and writes it into one of six cells
 * chosen by ToPayNumber. statement.items is overwritten on every bind, so after a redraw it holds
 * the commissions of the last row bound.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.Commission;

final class CommissionStatementAdapter extends BaseAdapter {
    
    final CommissionStatement statement;
    private LayoutInflater inflater;
    
    /**
     * Only the three-argument constructor below calls this one.
     */
    private CommissionStatementAdapter(CommissionStatement activity, Context context) {
        statement = activity;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * The marker byte is ignored; this just delegates to the private constructor.
     */
    CommissionStatementAdapter(CommissionStatement activity, Context context, byte marker) {
        this(activity, context);
    }
    
    @Override
    public final int getCount() {
        // A null or empty codes list gives zero rows.
        return (statement.codes == null || statement.codes.size() == 0 ? 0 : statement.codes.size());
    }
    
    @Override
    public final Object getItem(int position) {
        // Unlike getCount, this does not guard against a null codes list.
        return statement.codes.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View    view = convertView;
        ProductViewHolder holder = null;
        // A row view is inflated only when there is none to reuse; its seven cells are looked up
        // once and cached in a holder set as the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.comm_statement_cell, null);
            holder = new ProductViewHolder(this);
            holder.titleView = (TextView)view.findViewById(R.id.commStateTitle);
            holder.subtitleView = (TextView)view.findViewById(R.id.commStateCell1);
            holder.priceView = (TextView)view.findViewById(R.id.commStateCell2);
            holder.periodView = (TextView)view.findViewById(R.id.commStateCell3);
            holder.rateView = (TextView)view.findViewById(R.id.commStateCell4);
            holder.statusView = (TextView)view.findViewById(R.id.commStateCell5);
            holder.coverageView = (TextView)view.findViewById(R.id.commStateCell6);
            
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder)view.getTag();
        }
        holder.titleView.setText(statement.codes.get(position));
        
        // The query result replaces statement.items each time, so the field reflects only the row
        // most recently bound.
        statement.items = statement.dataContainer.queryCommissions(statement.selectedProduct.productCode, statement.codes.get(position));
        
        // All six cells are cleared first because reused views still show the previous row's text;
        // a cell with no matching commission stays blank.
        holder.subtitleView.setText("");
        holder.priceView.setText("");
        holder.periodView.setText("");
        holder.rateView.setText("");
        holder.statusView.setText("");
        holder.coverageView.setText("");
        if (statement.items != null && statement.items.size() > 0) {
            for (int index = 0; index < statement.items.size(); index ++) {
                Commission item = (Commission) statement.items.get(index);
                if (item.BrokerageScale != null &&
                    !item.BrokerageScale.equals("")) {
                    // For "0.15", the value 0.15 times 100 truncates to 15 and the text becomes
                    // "15%". Text that is not a number makes parseFloat throw. The item's field is
                    // rewritten in place.
                    float rate = Float.parseFloat(item.BrokerageScale);
                    item.BrokerageScale = Integer.toString((int)(rate * 100)) + "%";
                }
                // ToPayNumber 1 to 6 selects cells in layout order; other numbers are ignored, and
                // a later item with the same number overwrites an earlier one.
                switch (item.ToPayNumber) {
                    case 1:
                    {
                        holder.subtitleView.setText(item.BrokerageScale);
                    }
                    break;
                    case 2:
                    {
                        holder.priceView.setText(item.BrokerageScale);
                    }
                    break;
                    case 3:
                    {
                        holder.periodView.setText(item.BrokerageScale);
                    }
                    break;
                    case 4:
                    {
                        holder.rateView.setText(item.BrokerageScale);
                    }
                    break;
                    case 5:
                    {
                        holder.statusView.setText(item.BrokerageScale);
                    }
                    break;
                    case 6:
                    {
                        holder.coverageView.setText(item.BrokerageScale);
                    }
                    break;
                    default:
                    break;
                }
            }
        }
        
        return view;
    }
}
