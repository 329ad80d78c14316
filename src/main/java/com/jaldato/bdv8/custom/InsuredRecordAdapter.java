/*
 * Flattens the activity's list of RecordSection groups into one ListView index space, where each
 * section gives a title row followed by its records. getCount, getItem, getItemViewType and
 * resolveSectionPosition each walk the sections with a running offset, so a section's title sits
 * at its first index. getView inflates either a title view or a record row, caches the looked-up
 * views in the row's tag, and fills the row from its PolicyRecord. The caption's tag carries the
 * record to InsuredRecordClickListener, and notifyDataSetChanged has the activity rebuild its
 * records before the list redraws.
 */
package com.jaldato.bdv8.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.PolicyRecord;
import com.jaldato.bdv8.util2.AgeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class InsuredRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final InsuredRecordActivity activity;
	
	public InsuredRecordAdapter(InsuredRecordActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
    // Position of the row inside its own section (0 is the section title)
    private int resolveSectionPosition(int position) {
    	if(activity.records == null 
    			|| position < 0 || position > getCount()) {
    		return -1;
    	}
    	// Example with sections of size 3 and 2: position 4 skips the first section (offset 3) and
    	// returns 1, the second section's first record; position 3 returns 0, its title.
    	int accuCount = 0;
    	for(RecordSection sec : activity.records) {
    		int size = sec.getSize();
    		if(position >= accuCount + size) {
    			accuCount += size;
    		} else {
    			return position - accuCount;
    		}
    	}
    	return position - accuCount;
    }
    
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Rows are not selectable as list items; taps reach the caption's own listener instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		// Each section adds one row for its title, so sections holding 2 records and 1 record give
		// 3 + 2 = 5.
		if(activity.records == null) return 0;
		int count = 0;
		for(RecordSection sec : activity.records) {
			count += sec.getSize();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if(activity.records == null 
				|| position < 0 || position > getCount()) {
			return null;
		}
		// In that layout position 4 lands in the second section at offset 1, and sec.getItem(1)
		// returns its first record; a position equal to getCount passes every section and yields
		// null.
		int accuCount = 0;
		for(RecordSection sec : activity.records) {
			int size = sec.getSize();
			if(position - accuCount < size) {
				return sec.getItem(position - accuCount);
			}
			accuCount += size;
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// For section
	@Override
	public int getViewTypeCount() {
		// With two view types the ListView only passes back a convertView of the same kind, so the
		// tag cast in each branch of getView matches.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(activity.records == null 
				|| position < 0 || position > getCount()) {
			return 1; // Out of range: treated as a record row
		} // 0 : Section, 1 : Policy Record
		// A position is a title exactly when it equals a section's starting offset; with sizes 3
		// and 2, positions 0 and 3 return 0.
		int accuCount = 0;
		for(RecordSection sec : activity.records) {
			int size = sec.getSize();
			if(position - accuCount == 0) {
				return 0;
			}
			accuCount += size;
		} 
		return 1;
	}
	
	// View Holder
	static final private class InsuredRecordHolder {
		private InsuredRecordAdapter adapter;
		private InsuredRecordHolder(InsuredRecordAdapter adapter) {
			this.adapter = adapter;
		}
		
		TextView registrant;
		TextView state;
		TextView periods;
		TextView insuredId;
		TextView productName;
		TextView insurant;
		TextView premium;
		TextView effectiveTime;
		TableRow combInfo;
		TextView customerInfo; // insurant customer info
		TableRow tableQuota;
		TableRow tableAddition;
		TextView quotaDetail;
		TextView amcqDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View v = null;
		InsuredRecordHolder holder = null;
		TextView sectionView = null;
		PolicyRecord rec = null;
		
		switch(getItemViewType(position)) {
		case 0:
			// Title rows keep their TextView directly in the tag, while record rows keep an
			// InsuredRecordHolder.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_section_layout, null);
				sectionView = (TextView)convertView.findViewById(R.id.titleSection);
				convertView.setTag(sectionView);
			} else {
				sectionView = (TextView)convertView.getTag();
			}
			sectionView.setText((String)getItem(position));
			v = convertView;
			break;
		case 1:
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.insured_record, null);
				holder = new InsuredRecordHolder(this);
				holder.combInfo = (TableRow)convertView.findViewById(R.id.combInfo);
				holder.customerInfo = (TextView)convertView.findViewById(R.id.customerInfo);
				holder.registrant = (TextView)convertView.findViewById(R.id.registrant);
				holder.state = (TextView)convertView.findViewById(R.id.state);
				holder.periods = (TextView)convertView.findViewById(R.id.periods);
				holder.insuredId = (TextView)convertView.findViewById(R.id.insuredId);
				holder.productName = (TextView)convertView.findViewById(R.id.productName);
				holder.insurant = (TextView)convertView.findViewById(R.id.insurant);
				holder.premium = (TextView)convertView.findViewById(R.id.premium);
				holder.effectiveTime = (TextView)convertView.findViewById(R.id.effectiveTime);
				View captionView = convertView.findViewById(R.id.caption);
				
				holder.tableQuota = (TableRow)convertView.findViewById(R.id.tableQuota);
				holder.tableAddition = (TableRow)convertView.findViewById(R.id.tableAddition);
				holder.quotaDetail = (TextView)convertView.findViewById(R.id.quotaDetail);
				holder.amcqDetail = (TextView)convertView.findViewById(R.id.amcqDetail);
				
				captionView.setTag(this.getItem(position));
				// The listener acts on whatever record the caption's tag holds at tap time.
				captionView.setOnClickListener(new InsuredRecordClickListener(activity));
				convertView.setTag(holder);
			} else {
				holder = (InsuredRecordHolder)convertView.getTag();
			}
			
			rec = (PolicyRecord)getItem(position);
			// The tag is set again on every bind because a recycled row would otherwise still
			// carry the record it showed before.
			convertView.findViewById(R.id.caption).setTag(rec);
			// Quota rows are shown when quotaFlag is 1 and hidden otherwise, so a recycled row
			// never keeps another record's quota lines.
			if(rec.quotaFlag == 1) { // Quota report
				holder.tableQuota.setVisibility(View.VISIBLE);
				holder.tableAddition.setVisibility(View.VISIBLE);
				holder.quotaDetail.setText(new StringBuilder().append(rec.quotaAmount).append("元").toString());
				// Each non-empty quota string is parsed as a number and shown in units of 10000: a
				// critical illness quota of 300000 appends 大病30.0万. A non-numeric string throws
				// NumberFormatException.
				String quotaDetail = "";
				if(rec.criticalIllnessQuota != null && !rec.criticalIllnessQuota.equals("")) {
					quotaDetail = new StringBuilder()
					.append(quotaDetail)
					.append("大病")
					.append(Double.parseDouble(rec.criticalIllnessQuota) / 10000)
					.append("万 ").toString();
				}
				if(rec.accidentQuota != null && !rec.accidentQuota.equals("")) {
					quotaDetail = new StringBuilder()
					.append(quotaDetail)
					.append("意外")
					.append(Double.parseDouble(rec.accidentQuota) / 10000)
					.append("万 ").toString();
				}
				holder.amcqDetail.setText(quotaDetail);
			} else {
				holder.tableQuota.setVisibility(View.GONE);
				holder.tableAddition.setVisibility(View.GONE);
			}
			
			// The insured person's line appears only when the activity's insurant holds the policy
			// and insuredRef is not -1. That customer is looked up by insuredCustomerId for name,
			// birthday and gender.
			if(rec.holderCustomerId == activity.insurant.id && rec.insuredRef != -1) {
				holder.combInfo.setVisibility(View.VISIBLE);
				
				CustomerInfo cInfo = activity.dataContainer.getCustomerById(rec.insuredCustomerId);
				
				// Age is measured up to today, written as year-MM-dd; Calendar months are
				// zero-based, hence the +1, so month index 0 becomes 01.
				Calendar refDate = Calendar.getInstance();
				StringBuilder refDateStr = new StringBuilder()
				.append(refDate.get(Calendar.YEAR)).append("-")
				.append(String.format("%02d", refDate.get(Calendar.MONTH) + 1)).append("-")
				.append(String.format("%02d", refDate.get(Calendar.DAY_OF_MONTH)));

				int age = AgeUtils.yearsBetween(cInfo.birthday, refDateStr.toString());
				holder.customerInfo.setText(new StringBuilder().append(cInfo.name).append(" ")
						.append(age).append("岁 ").append(cInfo.gender).toString());
			} else {
				holder.combInfo.setVisibility(View.GONE);
			}
			
			// Status 0 shows green 有效 and 1 shows red 失效. Status 4 shows 终止 in black,
			// and other codes show empty state and periods text.
			holder.periods.setTextColor(Color.BLACK);
			holder.state.setTextColor(Color.BLACK);
			// Resetting text and colour first means a status code outside the switch leaves
			// nothing from the row this view showed before.
			holder.state.setText("");
			holder.periods.setText("");
			if(rec != null) {
				switch(rec.status) {
				case 0:
					holder.state.setTextColor(Color.rgb(55, 122, 44));// Green
					holder.state.setText("有效");
					holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
					break;
				case 1:
					holder.state.setTextColor(Color.RED);
					holder.state.setText("失效");
					holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
					break;
				case 4:
					holder.state.setText("终止");
					holder.periods.setText(new StringBuilder().append(rec.periodCount).append("期").toString());
					break;
				}
				// The row number is the record's place within its section, 1 for a section's first
				// record, because index 0 is the title.
				holder.registrant.setText(String.valueOf(resolveSectionPosition(position)));
				holder.insuredId.setText(rec.policyNo);
				holder.productName.setText(rec.issueDate);
				holder.insurant.setText(new StringBuilder().append(rec.insurantName).append("[").append(rec.insurantCode).append("]").toString());
				holder.premium.setText(new StringBuilder().append(rec.paymentMode).append(" ").append(rec.paymentTerm).append(" ").append(rec.coverageTerm).toString());
				// The premium keeps two decimals, so 1234.5 shows as 1234.50. The sum insured is
				// rounded to a whole number with no grouping.
				DecimalFormat df = new DecimalFormat("#.00");
				String premium = df.format(rec.premium);
				df = new DecimalFormat("#");
				String insuranceValue = df.format(rec.sumInsured);
				holder.effectiveTime.setText(new StringBuilder().append(premium).append("元")
						.append("[保额").append(insuranceValue).append("]").toString());
			}
			
			v = convertView;
			break;
		default:
			v = convertView;
			break;
		}
		
		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		// Records are rebuilt before super notifies observers, so the ListView reads counts and
		// items from the fresh sections.
		activity.refreshRecords();
		super.notifyDataSetChanged();
	}
	
}
