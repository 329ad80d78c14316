/*
 * Shows one customer's policies as a grouped list, and picks a delete confirmation based on how
 * many policies remain. onCreate reads the customer from the launching intent, works out their
 * age, and wires up the adapter, the buttons and the option popup. The list content lives in
 * groups, which loadGroups rebuilds from database queries on resume and whenever the adapter's
 * notifyDataSetChanged runs. RecordAdapter flattens the groups into one sequence of positions:
 * each group contributes its header string first, then its Policy objects. showDeleteDialog counts
 * the policyholder's and the insured's policies to choose one of four dialog ids, which
 * onCreateDialog builds.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.data.DataContainer.Policy;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.view.ListPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 保单列表界面。
 *
 */
public class InsuredRecordActivity extends Activity {
	/** 按钮：新增，返回 */
	private Button addButton;
	private Button backButton;

	/** 显示保单内容的列表视图 */
	private ListView recordList;
	
	/**
	 * 保单列表项适配器。
	 *
	 */
	RecordAdapter adapter;
	
	/**
	 * 保单列表项的分组数据集合。
	 *
	 */
	private ArrayList<RecordGroup> groups = new ArrayList<RecordGroup>();
	
	/**
	 * 弹出式列表窗口。
	 *
	 */
	ListPopup optionsPopup;
	
	/**
	 * 底层数据接口。
	 */
	DataContainer dataContainer = null;
	
	/**
	 * 当前客户。
	 */
	DataContainer.CustomerInfo insurant = null;
	
	private RecordPopupDismissListener pendingListener = null;
	
	private Object pendingInfo = null;
	
	private int selectedIndex = 0;
	
	private int selectedPosition = -1;
	
	Policy selectedPolicy = null;
	
	/** 请求码。 */
	private final int code0 = 0;
	/**
	 * Codes 0 to 2 are the request codes onActivityResult refreshes the list for; results for any
	 * other code are ignored there.
	 */
	private final int code1 = 1;
	private final int code2 = 2;
	private final int code3 = 3;
	private final int code4 = 4;
	private final int code5 = 5;
	private final int code6 = 6;
	/** 删除确认对话框的ID。 */
	private final int code7 = 7;
	/**
	 * Ids 8, 9 and 10, together with 7 above, are the dialog ids that showDeleteDialog chooses
	 * between and onCreateDialog builds.
	 */
	private final int code8 = 8;
	private final int code9 = 9;
	private final int code10 = 10;
	private final int code11 = 11;
	private final int code12 = 12;
	private final int altCode0 = 0;
	private final int altCode1 = 1;
	private final int altCode2 = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_insured_record);
		// 初始化底层数据接口。
		dataContainer = DataContainer.getInstance(this);
		// 获取当前客户。
		insurant = getIntent().getParcelableExtra("insurant_obj");
		
		// 计算客户的年龄。
		Calendar calendar = Calendar.getInstance();
		// Formats today as yyyy-MM-dd for AgeUtils. Calendar.MONTH counts from 0, so January
		// becomes "01" after the +1 and zero padding.
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		sb.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).append("-");
		sb.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
		// The intent must carry the "insurant_obj" extra, since insurant is dereferenced here and
		// its id drives every query in loadGroups.
		insurant.age = AgeUtils.yearsBetween(insurant.birthday, sb.toString());
		
		// 实例化自定义适配器。
		adapter = new RecordAdapter(this);
		
		// 获取UI组件。
		addButton = (Button) findViewById(R.id.add_record_button);
		backButton = (Button) findViewById(R.id.record_back_button);
		recordList = (ListView) findViewById(R.id.insured_record_list);
		// 设置列表分割线的样式。
		recordList.setDivider(null);
		// 设置列表的适配器。
		recordList.setAdapter(adapter);
		
		// 设置UI组件的事件监听者。
		addButton.setOnClickListener(addClickListener);
		backButton.setOnClickListener(deleteClickListener);
		
		// 创建弹出式列表。
		String[] opts = {
				getString(R.string.msg_new_t_insured_record),
				getString(R.string.msg_new_i_insured_record),
				getString(R.string.msg_new_i_record),
				getString(R.string.msg_trial)
		};
		optionsPopup = new ListPopup(this);
		optionsPopup.setItems(opts);
		optionsPopup.setPopupListener(new RecordPopupDismissListener(this));
		// 设置弹出式列表的选项点击事件监听者
		optionsPopup.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Groups are rebuilt on each resume so that policies changed in other screens appear; the
		// adapter's notifyDataSetChanged calls loadGroups again before redrawing.
		loadGroups();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 弹出式列表的点击项触发事件。
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		// Ids 7 to 10 come from showDeleteDialog; any other id yields null.
		switch(id) {
		case code7:
			// 删除保单的确认对话框。
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setTitle("\u5220\u9664")
					.setMessage("\u786e\u8ba4\u8981\u5220\u9664\u8fd9\u4e2a\u4fdd\u5355\u5417\uff1f")
					.setPositiveButton("\u662f", new DeleteAndRefreshListener(this))
					.setNegativeButton("\u5426", new DialogNoOpListener(this))
					.create();
			break;
		case code8:
			// 删除被保险人的最后一份保单时，告知将同时删除被保险人。
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setTitle("\u5220\u9664")
					.setMessage("\u6b64\u4fdd\u5355\u4e3a\u88ab\u4fdd\u9669\u4eba\u5269\u4f59\u6700\u540e\u4e00\u4e2a\u4fdd\u5355\uff0c\u5220\u9664\u6b64\u4fdd\u5355\u540e\u5c06\u5220\u9664\u6b64\u88ab\u4fdd\u9669\u4eba\uff0c\u786e\u8ba4\u8981\u5220\u9664\u5417\uff1f")
					.setPositiveButton("\u662f", new DeleteRecordListener(this))
					.setNegativeButton("\u5426", new DeleteDialogNoOpListener(this))
					.create();
			break;
		case code9:
			// 删除投保人的最后一份保单时，告知将同时删除投保人。
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setTitle("\u5220\u9664")
					.setMessage("\u6b64\u4fdd\u5355\u4e3a\u6295\u4fdd\u4eba\u5269\u4f59\u7684\u6700\u540e\u4e00\u4e2a\u4fdd\u5355\uff0c\u5220\u9664\u6b64\u4fdd\u5355\u540e\u5c06\u5220\u9664\u6295\u4fdd\u4eba\uff0c\u786e\u8ba4\u8981\u5220\u9664\u5417\uff1f")
					.setPositiveButton("\u662f", new DeletePolicyRefreshListener(this))
					.setNegativeButton("\u5426", new RecordDialogNoOpListener(this))
					.create();
			break;
		case code10:
			// 删除投保人和被保险人的最后一份保单时，告知将同时删除两者。
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setTitle("\u5220\u9664")
					.setMessage("\u6b64\u4fdd\u5355\u4e3a\u6295\u4fdd\u4eba\u548c\u88ab\u4fdd\u9669\u4eba\u5269\u4f59\u7684\u6700\u540e\u4e00\u4e2a\u4fdd\u5355\uff0c\u5220\u9664\u6b64\u4fdd\u5355\u540e\u5c06\u5220\u9664\u6295\u4fdd\u4eba\u548c\u88ab\u4fdd\u9669\u4eba\uff0c\u786e\u8ba4\u8981\u5220\u9664\u5417\uff1f")
					.setPositiveButton("\u662f", new DeleteRecordConfirmListener(this))
					.setNegativeButton("\u5426", new RenewalDialogNoOpListener(this))
					.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each handled request code refreshes only on RESULT_OK. The adapter override reloads the
		// groups from the database, so a cancelled screen leaves the list as it was.
		switch(requestCode) {
		case code0:
			if (resultCode == RESULT_OK) {
				adapter.notifyDataSetChanged();
			}
			break;
		case code1:
			if (resultCode == RESULT_OK) {
				adapter.notifyDataSetChanged();
			}
			break;
		case code2:
			if (resultCode == RESULT_OK) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	private View.OnClickListener addClickListener = new EditPolicyClickListener(this);

	private View.OnClickListener deleteClickListener = new FinishRecordClickListener(this);
	
	/**
	 * 根据投保人和被保险人剩余的保单数选择要显示的删除确认对话框。
	 */
	static void showDeleteDialog(InsuredRecordActivity activity, Policy policy) {
		// The choice depends on whether the policyholder and the insured each have more than one
		// policy: both gives code7, only the policyholder gives code8, only the insured gives
		// code9, and neither gives code10. For example, a policyholder with 3 policies whose
		// insured has only this one gets code8. A null policy shows nothing.
		if (policy != null) {
			ArrayList<Object> insurantPolicies = activity.dataContainer.queryPolicies(" WHERE ref_insurant_id="
					+ policy.refInsurantId);
			ArrayList<Object> insuredPolicies = activity.dataContainer.queryPolicies(" WHERE ref_insured_id="
					+ policy.refInsuredId);
			if (insurantPolicies.size() > 1) {
				if (insuredPolicies.size() > 1) {
					activity.showDialog(activity.code7);
				} else {
					activity.showDialog(activity.code8);
				}
			} else if (insuredPolicies.size() > 1) {
				activity.showDialog(activity.code9);
			} else {
				activity.showDialog(activity.code10);
			}
		}
	}
	
	/**
	 * Clears groups and rebuilds them from scratch. First comes one group per insured person for
	 * policies the current customer holds, ordered by relation code. Then comes at most one extra
	 * group for policies where the customer is only the insured.
	 */
	private void loadGroups() {
		groups.clear();
		// 首先按与被保险人的关系装载作为投保人的保单组。
		double totalFyp = 0;
		// Relation codes run from -1 (self) to 4. The same range drives the header labels in the
		// switch below, so policies with any other insured_relate value never appear.
		for (int i = -1; i <= 4; i++) {
			String qry = " WHERE ref_insurant_id=" + insurant.id
					+ " AND insured_relate=" + i + " GROUP BY ref_insured_id";
			// The GROUP BY yields one Policy row per distinct insured person; only its
			// refInsuredId is used, and the full policy list is fetched separately below.
			ArrayList<Object> insuredArray = dataContainer.queryPolicies(qry);
			// 为空则继续。
			if(insuredArray == null || insuredArray.size() == 0) {
				continue;
			}
			for(int j = 0; j < insuredArray.size(); j++) {
				StringBuilder sb = new StringBuilder();
				Policy pi = (Policy) insuredArray.get(j);
				
				// All of this customer's policies for this relation and insured person, newest id
				// first, become the group's children.
				ArrayList<Object> policies = dataContainer.queryPolicies(" WHERE ref_insurant_id="
						+ insurant.id + " AND insured_relate=" + i + " AND ref_insured_id=" + pi.refInsuredId
						+ " ORDER BY _id DESC");
				
				// 保单的被保人的实例。
				CustomerInfo ci = null;
				// Looks up the insured person for the header; if no row matches, ci stays null.
				ArrayList<Object> customerArray = dataContainer.queryCustomerList("WHERE _id=" + pi.refInsuredId);
				if(customerArray != null && customerArray.size() > 0) {
					ci = (CustomerInfo) customerArray.get(0);
				}
				
				switch(i) {
				case -1:
					sb.append("本人");
					break;
				case 0:
					sb.append("配偶");
					break;
				case 1:
					sb.append("子女");
					break;
				case 2:
					sb.append("父母");
					break;
				case 3:
					sb.append("亲属");
					break;
				case 4:
					sb.append("聘用");
					break;
				}
					
					sb.append(" ");
				// totalFyp is reset for each insured person so each header sums only its own
				// premiums; for example, premiums 1000.0 and 500.5 give "FYP1500.5元".
				totalFyp = 0;
				for(int x = 0; x < policies.size(); x++) {
					Policy tmpPi = (Policy) policies.get(x);
					totalFyp += tmpPi.premium;
				}
				
				// A self-insured group's header shows the label, count and premium total, without
				// name, gender or age.
				if(i == -1) {
					sb.append("投保" + policies.size() + "件 FYP" + totalFyp + "元");			
				}
				else {
					if(ci != null) {
						Calendar calendar = Calendar.getInstance();
						StringBuilder sbCal = new StringBuilder();
						sbCal.append(calendar.get(Calendar.YEAR)).append("-");
						sbCal.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).append("-");
						sbCal.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
						int age = AgeUtils.yearsBetween(ci.birthday, sbCal.toString());
						sb.append(ci.name).append(" ").append(ci.gender).append(" ").append(age).append("岁\n")
							.append("投保" + policies.size() + "件")
							.append(" FYP").append(totalFyp).append("元");
					}
					else {
						sb.append((String) null);
					}
				}
				RecordGroup group = new RecordGroup(sb.toString());
				for (Object o : policies) {
					group.addChild(o);
				}
				groups.add(group);
			}
		}

		
		// 再装载作为被保人的保单组。
		totalFyp = 0;
		// The second part collects policies where the current customer is the insured but someone
		// else holds them, newest first. They go under a single header with count and premium
		// total and no relation label.
		long insurantId = insurant.id;
		String qry = " WHERE ref_insured_id=" + insurantId + " AND " +
				"ref_insurant_id!=" + insurantId + " ORDER BY _id DESC";
		ArrayList<Object> policies = dataContainer.queryPolicies(qry);
		if(policies != null && policies.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("投保" + policies.size() + "件");
			for(int k = 0; k < policies.size(); k++) {
				Policy tmpPi = (Policy) policies.get(k);
				totalFyp += tmpPi.premium;
			}
			sb.append(" FYP").append(totalFyp).append("元");
			RecordGroup group = new RecordGroup(sb.toString());
			for(int k = 0; k < policies.size(); k++) {
				group.addChild(policies.get(k));
			}
			groups.add(group);
		}
	}
	
	/**
	 * 按保单号查找保单，找不到时返回null。
	 */
	static Policy findPolicyByPid(InsuredRecordActivity activity, String pid) {
		// 转义双引号，防止拼接的查询条件被篡改。
		String safePid = pid == null ? null : pid.replace("\"", "\"\"");
		// Doubling each double quote keeps the pid inside the quoted literal, so a"b is matched as
		// the value a"b. Returns the first match, or null when nothing matches.
		ArrayList<Object> policies = activity.dataContainer.queryPolicies(" WHERE pid=\"" + safePid + "\" ");
		return policies.size() > 0 ? (Policy) policies.get(0) : null;
	}
	
	/**
	 * 为列表项视图提供内容数据，供ListView使用。
	 *
	 */
	public final class RecordAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		
		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * 计算列表项在所属组内的位置，0为组的标题。
		 */
		private int getGroupOffset(int position) {
			// Subtracts each whole group's size until the position falls inside a group; the
			// remainder is the index within that group, with 0 meaning the header. With group
			// sizes 3 and 2, position 4 leaves 1, so the second group's first policy is numbered
			// 1. Out-of-range positions give -1.
			int offset = 0;
			if(groups == null || position < 0 || position > getCount()) {
				offset = -1;
			}
			else {
				int gc = 0;
				for (RecordGroup g : groups) {
					gc = g.size();
					if(position >= gc) {
						position -= gc;
						continue;
					} else {
						break;
					}
				}
				offset = position;
			}
			return offset;
		}
		
		/**
		 * Each group counts its header plus its policies, so two groups holding 2 and 1 policies
		 * give 3 + 2 = 5 positions.
		 */
		@Override
		public final int getCount() {
			int count = 0;
			if(groups != null) {
				for (RecordGroup g : groups) {
					count += g.size();
				}
			}
			return count;
		}

		/**
		 * Walks the groups to map the flat position into one of them. With group sizes 3 and 2,
		 * position 3 is the second group's header string and position 4 is its first Policy.
		 * Past the end it returns null.
		 */
		@Override
		public final Object getItem(int position) {
			Object object = null;
			if(groups == null || position < 0 || position > getCount()) {
				object = null;
			} else {
				int c = 0;
				int c1 = 0;
				for (RecordGroup g : groups) {
					c1 = g.size();
					if(position - c < c1) {
						object = g.getChild(position - c);
						break;
					} else {
						c += c1;
					}
				}
			}
			return object;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types let ListView recycle header views only for headers and policy views only
		 * for policies, which keeps the tag casts in getView matching the tag's type.
		 */
		@Override
		public final int getViewTypeCount() {
			return 2;
		}

		@Override
		public final int getItemViewType(int position) {
			// Type 0 marks the first position of some group, which is its header; every other
			// position, including out-of-range ones, is type 1. With group sizes 3 and 2,
			// positions 0 and 3 are headers.
			int type = 1;
			if(groups == null) {
				type = 1;
			} else if(position < 0 || position > getCount()) {
				type = 1;
			} else {
				int c = 0;
				for (RecordGroup g : groups) {
					int cc = g.size();
					if(position - c == 0) {
						type = 0;
						break;
					} else {
						c += cc;
					}
				}
			}
			return type;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			switch (type) {
			case 0:
				TextView text = null;
				// A header view keeps its TextView as its tag, so a recycled view skips the
				// lookup.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.da_textview, null);
					text = (TextView) convertView
							.findViewById(R.id.txt_record_header);
					convertView.setTag(text);
				} else {
					text = (TextView) convertView.getTag();
				}
				text.setText((String) getItem(position));
				break;
			case 1:
				// 列表项的视图持有者。
				RecordViewHolder holder;
				if (convertView == null) {
					// The holder caches each field's view once per inflated row, and recycled rows
					// get it back through the tag.
					convertView = inflater.inflate(R.layout.da_insure_record_item, null);
					holder = new RecordViewHolder();
					holder.insuredRow = (TableRow) convertView.findViewById(R.id.insured_column);
					holder.insuredText = (TextView) convertView.findViewById(R.id.insured_locator);
					holder.positionText = (TextView) convertView.findViewById(R.id.record_item_position);
					holder.statusText = (TextView) convertView.findViewById(R.id.policy_status);
					holder.periodText = (TextView) convertView.findViewById(R.id.pay_period);
					holder.productText = (TextView) convertView
							.findViewById(R.id.txt_prod_name);
					holder.detailText = (TextView) convertView
							.findViewById(R.id.txt_product_detail);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.txt_insured_name);
					holder.infoText = (TextView) convertView
							.findViewById(R.id.record_insured_info);
					holder.premiumText = (TextView) convertView
							.findViewById(R.id.record_premium_and_benefit);
					View editButton = convertView.findViewById(R.id.record_edit_button);
					holder.accidentRow = (TableRow) convertView.findViewById(R.id.accident_column);
					holder.bigIllnessRow = (TableRow) convertView.findViewById(R.id.big_disease_column);
					holder.bigIllnessText = (TextView) convertView.findViewById(R.id.bid_disease_loc);
					holder.accidentText = (TextView) convertView.findViewById(R.id.accident_loc);
					// 设置保单的数据。放在Tag里。
					editButton.setTag(getItem(position));
					
					editButton.setOnClickListener(new InsuredRecordClickListener(InsuredRecordActivity.this));
					// 将视图持有者置为根布局的Tag。
					convertView.setTag(holder);
				} else {
					holder = (RecordViewHolder) convertView.getTag();
				}
				
				Policy pi = (Policy) getItem(position);
				// The edit button's tag is reset on every bind because a recycled row may have
				// shown a different policy; the tag set at inflation covers only the first
				// binding.
				convertView.findViewById(R.id.record_edit_button).setTag(pi);
				// Only policies with special equal to 1 show the critical-illness and accident
				// rows. All others hide those rows, so a recycled row does not keep their earlier
				// content.
				if(pi.special == 1) {
					holder.bigIllnessRow.setVisibility(View.VISIBLE);
					holder.accidentRow.setVisibility(View.VISIBLE);
					// 重大疾病。
					holder.bigIllnessText.setText(pi.exPremium + "元");
					
					// 大病、意外保额。
					String accident = "";
					if(pi.dbCoverage != null && pi.dbCoverage.equals("") == false) {
						// Coverage strings are shown in units of ten thousand; for example,
						// "250000" becomes 大病25.0万. Null or empty coverages are left out.
						accident += "大病" + Double.parseDouble(pi.dbCoverage) / 10000 + "万 ";
					}
					if(pi.ywCoverage != null && pi.ywCoverage.equals("") == false) {
						accident += "意外" + Double.parseDouble(pi.ywCoverage) / 10000 + "万 ";
					}
					holder.accidentText.setText(accident);
					
				} else {
					holder.bigIllnessRow.setVisibility(View.GONE);
					holder.accidentRow.setVisibility(View.GONE);
				}
				
				// 当前客户为被保险人且不是本人投保时，显示投保人的信息。
				if(pi.refInsuredId == insurant.id && pi.insuredRelate != -1L) {
					// Shown only when the current customer is the insured and the relation is not
					// -1. The row then gives the policyholder's name, age as of today and gender,
					// looked up by refInsurantId.
					holder.insuredRow.setVisibility(View.VISIBLE);
					CustomerInfo ci = dataContainer.getCustomerById(pi.refInsurantId);
					Calendar calendar = Calendar.getInstance();
					StringBuilder sb = new StringBuilder();
					sb.append(calendar.get(Calendar.YEAR)).append("-");
					sb.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).append("-");
					sb.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
					int age = AgeUtils.yearsBetween(ci.birthday, sb.toString());
					String insuredLoc = ci.name + " " + age + "岁 " + ci.gender;
					holder.insuredText.setText(insuredLoc);
				} else {
					holder.insuredRow.setVisibility(View.GONE);
				}
				
				// 缴费期数/保单状态/序号。
				holder.periodText.setTextColor(Color.BLACK);
				// Status codes 0, 1 and 4 each set the status text and the payment count; the
				// period text colour is forced back to black on every bind.
				if(pi != null) {
					switch(pi.status) {
					case 0:
						holder.statusText.setTextColor(Color.rgb(55, 122, 44));
						holder.statusText.setText("有效");
						holder.periodText.setText(pi.payTimes + "期");
						break;
					case 1:
						holder.statusText.setTextColor(Color.RED);
						holder.statusText.setText("失效");
						holder.periodText.setText(pi.payTimes + "期");
						break;
					case 4:
						holder.statusText.setText("终止");
						holder.periodText.setText(pi.payTimes + "期");
						break;
					}
					// The number shown is the policy's place within its group, counted from 1 by
					// getGroupOffset.
					holder.positionText.setText(String.valueOf(getGroupOffset(position)));
					holder.productText.setText(pi.productName);
					holder.detailText.setText(pi.inClass);
					holder.nameText.setText(pi.companyCode + "[" + pi.policyNo + "]");
					holder.infoText.setText(pi.paymode + " " + pi.payout + " "
							+ pi.period);
					// The premium keeps two decimals (1234.5 shows as 1234.50), and the insured
					// amount is rounded to a whole number (100000.0 shows as 100000).
					String premm = new DecimalFormat("#.00").format(pi.premium);
					String bftt = new DecimalFormat("#").format(pi.insuredAmount);
					holder.premiumText.setText(premm + "元[保额" + bftt + "]");
				}
				break;
			}
			return convertView;
		}
		
		/**
		 * Reloads groups before notifying, so every refresh, including those from
		 * onActivityResult, reads the database again rather than just redrawing.
		 */
		@Override
		public final void notifyDataSetChanged() {
			loadGroups();
			super.notifyDataSetChanged();
		}

		@Override
		public final boolean areAllItemsEnabled() {
			// 所有列表项都不可用。
			return false;
		}

		/**
		 * ListView treats no row as clickable; interaction goes through the edit button listener
		 * set up in getView.
		 */
		@Override
		public final boolean isEnabled(int position) {
			return false;
		}
		
		/**
		 * 为保单项中每一个字段提供统一的保存数据的内部类。
		 */
		private final class RecordViewHolder {
			/** 序号 */
			TextView positionText;
			/** 缴费期数 */
			TextView periodText;
			/** 保单状态 */
			TextView statusText;
			TextView productText;
			TextView detailText;
			TextView nameText;
			TextView infoText;
			/** 保费和保额 */
			TextView premiumText;
			TableRow insuredRow;
			/** 投保人的信息 */
			TextView insuredText;
			
			/** 重大疾病的标签单元格 */
			TableRow bigIllnessRow;
			/** 重大疾病的内容 */
			TextView bigIllnessText;
			
			/** 大病、意外保额的标签单元格 */
			TableRow accidentRow;
			/** 大病、意外保额的内容 */
			TextView accidentText;
			
		}
		
	}
	
	/**
	 * 列表项的组。
	 *
	 */
	public final class RecordGroup {
		
		/**
		 * 组的标题。
		 */
		private String header;
		
		/**
		 * @param header 当前组的标题内容。
		 */
		public RecordGroup(String header) {
			this.header = header;
		}
		
		/**
		 * Holds the group's Policy objects in insertion order; the header is kept apart and
		 * surfaces only as index 0.
		 */
		private List<Object> children = new ArrayList<Object>();
		
		/**
		 * 将一个对象加入组内。
		 * @param o 将加入的对象。
		 */
		public final void addChild(Object o) {
			children.add(o);
		}
		
		/**
		 * 获取组内指定位置的对象，0号位置的对象总是标题。
		 * @param index 指定的索引。
		 * @return 组内指定索引位置的对象。
		 */
		public final Object getChild(int index) {
			// Index 0 returns the header String and index n returns child n-1, so callers must
			// cast according to the position's type; for example, index 2 is the second policy.
			return index == 0 ? header : children.get(index - 1);
		}
		
		/**
		 * 获取组内对象的总数目，包括头的标题本身。因此总是不少于 1。
		 * @return 组内的所有对象的总数目。
		 */
		public final int size() {
			// Adds one for the header, so a group's positions in the flat list are its header
			// followed by its children.
			return children.size() + 1;
		}
		
	}
}
