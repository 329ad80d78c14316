/*
 * Shows the explanation screen for one or more insurance plan selections held by DataContainer,
 * and assembles an order for the selected one. onCreate builds a clickable strip of entries from
 * the OptionState list, sums their premiums and inflates five flipper pages through createPages.
 * loadSelectedProduct then fills proposal and those pages for the entry at lastIndex. Fees and
 * account values come from query strings run through DataContainer against per-product rate
 * tables, and calcYearlyRows writes a yearly projection into yearlyRows and proposal.wnZh.
 * buildInstructionUrl stamps proposal.wnId, which buildOrderJson later writes out, and the
 * listener and task classes receive this activity and use its package-private fields.
 */
package com.jaldato.insurance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.InsurProductInfo;
import com.jaldato.bdv8.data.OptionState;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util.SimpleRegexMatcher;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.ResultCallback;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedInsurProductAcitivity extends ActivitySupport implements IWXAPIEventHandler {
	final String tag = SelectedInsurProductAcitivity.class.getSimpleName();
	private IWXAPI wxApi;
	/**
	 * iconIds and typeNames are parallel arrays of 17 entries. fillDetailPage finds detail.ipo in
	 * typeNames and uses the background at the same position in iconIds, so an entry added to or
	 * removed from one array must be matched in the other.
	 */
	private int[] iconIds = { R.drawable.sao_dqsy, R.drawable.sao_dqzf, R.drawable.sao_dqsj, R.drawable.sao_dqzz,
			R.drawable.sao_dqzx, R.drawable.sao_zsdzx, R.drawable.sao_zsssz, R.drawable.sao_zsdz, R.drawable.sao_zszz,
			R.drawable.sao_sezf, R.drawable.sao_jyzf, R.drawable.sao_yxybxspz, R.drawable.sao_zhyx1,
			R.drawable.sao_yxmzzpz, R.drawable.sao_zttwzpz, R.drawable.sao_ttzhzhhspz, R.drawable.sao_zfkj_ist };
	private String[] typeNames = { "定期寿险", "定期两全", "定期年金", "定期大病", "大病两全", "终身大病", "终身寿险", "终身两全",
			"终身年金", "少儿两全", "教育保险", "意外伤害", "综合意外", "意外医疗", "住院医疗", "住院补贴", "万能保险" };

	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	String title;
	/**
	 * Filled from DataContainer.getSelectedSms(); every element is cast to OptionState, so the
	 * list must hold nothing else.
	 */
	ArrayList<Object> recentItems;
	DataContainer dataContainer;
	LayoutInflater inflater;
	View rootView;
	private Button firstButton;
	private Button secondButton;
	Button thirdButton = null;
	private Button fourthButton = null;
	TextView titleView = null, premiumTotalView = null;
	ViewFlipper pageFlipper = null;
	RadioGroup tabGroup = null;
	RelativeLayout bottomBar = null;
	LinearLayout actionLayout = null;
	RadioButton tabRadio1, tabRadio2, tabRadio3, tabRadio4, tabRadio5;
	/**
	 * policyRecord is the Policy of the selected entry; detail is the main product's SafeKind;
	 * fjdbDetail and fjywDetail are the rider records found by the product code plus "_FJDB" or
	 * "_FJYW".
	 */
	DataContainer.Policy policyRecord = null;
	DataContainer.SafeKind detail = null;
	DataContainer.SafeKind fjdbDetail = null;
	private DataContainer.SafeKind fjywDetail = null;
	private DataContainer.Company company = null;

	/**
	 * Order filled by loadSelectedProduct and calcYearlyRows, given its wnId by
	 * buildInstructionUrl, and serialized by buildOrderJson.
	 */
	InsuranceOrder proposal = null;
	/**
	 * Sum of the premium of every entry in recentItems, not only the selected one.
	 */
	double totalPremium;
	ArrayList<View> entryViews = new ArrayList<View>();
	private ArrayList<View> pageViews = null;
	/**
	 * Position in recentItems of the selected entry; onCreate starts it at the last element.
	 */
	int lastIndex = 0;
	ApprovedDialog approvedDialog;
	UserSelfInfo userInfo;
	/**
	 * previousState is only used during onCreate's loop to compare each entry with the one before
	 * it.
	 */
	OptionState selectedState;
	private OptionState previousState;
	/**
	 * Chooses the document in buildInstructionUrl: 0 to 4 give a URL, and any other value gives an
	 * empty string.
	 */
	int instructionType = 0;

	/**
	 * Each row is a [key, text] pair matched from detail.isr or detail.ids; every page fill resets
	 * and overwrites both arrays.
	 */
	private String[][] benefitRows = null;
	private String[][] obligationRows = null;
	String extraText = "";

	private StringBuilder detailBuilder;
	int age;
	boolean isMale;
	boolean allSameState = true;
	ProgressDialog progressDialog;
	private LinearLayout headerLayout;
	private ScrollView detailScroll;
	private ScrollView summaryScroll;
	private ScrollView exemptionScroll;
	private ScrollView subtitleScroll;
	private ScrollView extraScroll;
	/**
	 * Non-null while a ScreenshotTask started by startImageLoad is pending; clearImageLoadTask
	 * resets it so another can start.
	 */
	ScreenshotTask imageLoadTask = null;
	private String productLabel = "";
	/**
	 * Coverage strings of the selected entry that replace the "fdbee" and "fybee" placeholders in
	 * benefit text; fyBeeValue is also used in calcWxBeeFee formulas.
	 */
	private String fdBeeValue = "";
	private String fyBeeValue = "";
	String screenshotPath = "";
	private ArrayList<String> stringList = new ArrayList<String>();
	/**
	 * One row per policy year, rebuilt from scratch by calcYearlyRows.
	 */
	ArrayList<InsurProductInfo> yearlyRows = new ArrayList<InsurProductInfo>();
	PopupWindow popupWindow;
	private ListView popupList;
	private TextView popupTitle;
	ProductListAdapter popupAdapter;
	private LinearLayout entryContainer;
	private LinearLayout listContainer;

	/**
	 * Builds the whole screen from the selected list. If the list is null or empty the activity
	 * finishes, but the code after the branch still runs: the progress dialog and popup are built,
	 * and detail stays null, so the popup title is left unset.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_product_activity);

		dataContainer = DataContainer.getInstance(this);
		recentItems = dataContainer.getSelectedSms();
		UserInfoStore.init(this);
		userInfo = UserInfoStore.loadUserInfo();
		proposal = new InsuranceOrder();
		if (recentItems != null && recentItems.size() > 0) {
			// The last entry starts as the selected one: it gets the highlighted background below
			// and is the entry loadSelectedProduct reads.
			lastIndex = recentItems.size() - 1;
			inflater = LayoutInflater.from(this);
			rootView = getWindow().getDecorView();

			titleView = (TextView) findViewById(R.id.tv_options_title);
			premiumTotalView = (TextView) findViewById(R.id.tv_premium);
			firstButton = (Button) findViewById(R.id.titlebar_back_button);
			secondButton = (Button) findViewById(R.id.titlebar_right_button);
			actionLayout = (LinearLayout) findViewById(R.id.action_bar);

			pageFlipper = (ViewFlipper) findViewById(R.id.options_instruction_flipper);
			bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
			tabGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
			thirdButton = (Button) findViewById(R.id.bottom_bar_button_one);
			fourthButton = (Button) findViewById(R.id.bottom_bar_button_two);

			entryContainer = (LinearLayout) findViewById(R.id.product_title_bar);
			tabRadio1 = (RadioButton) findViewById(R.id.radio_button_one);
			tabRadio2 = (RadioButton) findViewById(R.id.radio_button_two);
			tabRadio3 = (RadioButton) findViewById(R.id.radio_button_three);
			tabRadio4 = (RadioButton) findViewById(R.id.radio_button_four);
			tabRadio5 = (RadioButton) findViewById(R.id.radio_button_five);

			listContainer = (LinearLayout) findViewById(R.id.list_container);

			titleView.setText("产品说明");
			tabGroup.setOnCheckedChangeListener(checkedListener);
			firstButton.setOnClickListener(firstClickListener);
			thirdButton.setOnClickListener(thirdClickListener);
			fourthButton.setOnClickListener(fourthClickListener);
			secondButton.setOnClickListener(secondClickListener);
			LayoutInflater inflater = LayoutInflater.from(this);
			totalPremium = 0d;
			for (int index = 0; index < recentItems.size(); index++) {
				OptionState state = (OptionState) recentItems.get(index);
				// allSameState stays true only if every adjacent pair has the same index and
				// active. For example, entries (30, true), (30, true), (31, true) turn it false at
				// the third entry.
				if (previousState != null) {
					if (previousState.index != state.index || previousState.active != state.active) {
						allSameState = false;
					}
				}
				previousState = state;
				DataContainer.SafeKind kind = dataContainer.getSafeKind(state.info.productCode, false, false, true);

				totalPremium += state.info.premium;

				RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.options_entry_item_normal, null);
				ProductViewHolder2 holder = new ProductViewHolder2(this);
				holder.cornerIcon = (ImageView) layout.findViewById(R.id.corner_icon);
				holder.titleText = (TextView) layout.findViewById(R.id.entry_item_title);
				holder.deleteButton = (ImageButton) layout.findViewById(R.id.item_delete_button);
				holder.topIcon = (ImageView) layout.findViewById(R.id.top_icon);
				holder.leftIcon = (ImageView) layout.findViewById(R.id.left_icon);
				holder.rightIcon = (ImageView) layout.findViewById(R.id.right_icon);
				holder.bottomIcon = (ImageView) layout.findViewById(R.id.bottom_icon);

				// monthsSince returns 12 when the date can't be parsed, so such a product never
				// shows the bottom badge.
				long monthsOnSale = monthsSince(kind.saleStartDate);
				if (kind.isSelling == 0) {
					holder.rightIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.GONE);
				}
				if (kind.isOnlineSales == 0) {
					holder.leftIcon.setVisibility(View.GONE);
				} else {
					holder.leftIcon.setVisibility(View.VISIBLE);
				}

				// Products on sale for six 30-day months or less show the bottom badge; a start
				// date 150 days back gives 5 and shows it.
				if (monthsOnSale <= 6) {
					holder.bottomIcon.setVisibility(View.VISIBLE);
				} else {
					holder.bottomIcon.setVisibility(View.GONE);
				}

				if (kind.isHotSelling == 0) {
					holder.topIcon.setVisibility(View.GONE);
				} else {
					holder.topIcon.setVisibility(View.VISIBLE);
				}

				holder.cornerIcon.setImageBitmap(kind.icon);
				// active true is shown as 男 and false as 女, then index as the age; active true
				// with index 30 gives "男 30岁".
				String title = state.active ? "男 " + Integer.toString(state.index) + "岁" : "女 "
						+ Integer.toString(state.index) + "岁";
				holder.titleText.setText(title);
				if (index == lastIndex) {
					holder.titleText.setBackgroundResource(R.drawable.options_entry_selected_generic_background);
				} else {
					holder.titleText.setBackgroundResource(R.drawable.options_entry_generic_background);
				}
				// Each view is added to entryViews in list order, so a view's position there
				// matches its entry's position in recentItems.
				holder.deleteButton.setOnClickListener(new ItemDeleteListener(this));
				layout.setOnClickListener(new EntryClickListener(this));
				layout.setOnLongClickListener(new EntryLongClickListener(this));
				entryViews.add(layout);
				entryContainer.addView(layout);
			}
			// "#.00" always prints two decimals and no leading zero: 1234.5 becomes "1234.50" and
			// 0.5 becomes ".50".
			String formattedTotal = new DecimalFormat("#.00").format(totalPremium);
			premiumTotalView.setText("保费合计：￥" + formattedTotal);
			// createPages must run first, because loadSelectedProduct reads pageViews positions 0
			// to 4.
			createPages();
			loadSelectedProduct();
			approvedDialog = new ApprovedDialog(this);
			approvedDialog.setCancelable(true);
			approvedDialog.setCanceledOnTouchOutside(false);
		} else {
			finish();
		}
		progressDialog = createProgressDialog();
		// The dialog is only configured when createProgressDialog returned one.
		if (progressDialog != null) {
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// The popup fills the screen and takes focus; the background drawable is what lets an
		// Android PopupWindow close on the back key or an outside touch.
		ViewGroup popup = (ViewGroup) getLayoutInflater().inflate(R.layout.options_popup, null);
		popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupList = (ListView) popup.findViewById(R.id.popup_list);
		popupTitle = (TextView) popup.findViewById(R.id.tv_popup_title);
		popupAdapter = new ProductListAdapter(this);
		popupList.setAdapter(popupAdapter);
		// detail is only set by loadSelectedProduct, so this is null when the list was empty.
		if (detail != null) {
			popupTitle.setText(detail.shortName + "万能账户");
		}
	}

	/**
	 * resultCallback is created with this activity when the instance is built, before onCreate
	 * runs.
	 */
	ResultCallback resultCallback = new ShareResultListener(this);

	/**
	 * Clears the running-task marker so the next startImageLoad call can start a new
	 * ScreenshotTask.
	 */
	static void clearImageLoadTask(SelectedInsurProductAcitivity acitivity) {
		acitivity.imageLoadTask = null;
	}

	/**
	 * Returns the URL of the document chosen by instructionType and, as a side effect, sets title.
	 * It reads company, detail and userInfo, so loadSelectedProduct must have run first. Each call
	 * stamps a new wnId from the current time in milliseconds and starts a new LoadInsurDataTask,
	 * even when the type is unknown and the URL is empty. The method is synchronized on the
	 * activity, so two calls can't interleave the stamp and the switch.
	 */
	final synchronized String buildInstructionUrl() {
		proposal.wnId = Calendar.getInstance().getTimeInMillis() + "";
		String encodedId = "";
		try {
			// Java guarantees UTF-8, so this catch does not run in practice; if it did, encodedId
			// would stay empty.
			encodedId = URLEncoder.encode(proposal.wnId, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		String url;
		switch (instructionType) {
		case 0:
			title = company.name + " " + detail.shortName + "产品说明书";
			Log.i("...........................>>>>>>>", getString(R.string.file_server) + "/IPInstruction.aspx?UID=%s&WNID=%s");
			String encodedUid;
			try {
				encodedUid = URLEncoder.encode(userInfo.UID, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
				encodedUid = "";
			}
			// The UID and then the wnId fill the two placeholders. For example, UID "u1" and wnId
			// "12345" give ".../IPInstruction.aspx?UID=u1&WNID=12345".
			url = String.format(getString(R.string.file_server) + "/IPInstruction.aspx?UID=%s&WNID=%s", encodedUid, encodedId);
			break;
		case 1:
			// Only products with ips 1 get a WNID parameter. Each pattern is paired with a format
			// call that passes a matching number of arguments, so the two ternaries must change
			// together.
			String benefitUrl = detail.ips == 1 ? getString(R.string.file_server) + "/BftInstruction.aspx?IPCC=%s&WNID=%s"
					: getString(R.string.file_server) + "/BftInstruction.aspx?IPCC=%s";
			title = company.name + " " + detail.shortName + "保障权益";
			url = detail.ips == 1 ? String.format(benefitUrl, detail.productCode, encodedId) : String.format(
					benefitUrl, detail.productCode);
			break;
		// Cases 2 to 4 share WordItem.aspx and differ only in the Mark value and the title. As in
		// case 1, the WNID is added only when ips is 1.
		case 2:
			if (detail.ips == 1) {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=IDE&WNID=" + encodedId;
			} else {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=IDE";
			}
			title = company.name + detail.shortName + "责任免除";
			break;
		case 3:
			title = company.name + detail.shortName + "投保规则";
			if (detail.ips == 1) {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=IPR&WNID=" + encodedId;
			} else {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=IPR";
			}
			break;
		case 4:
			title = company.name + detail.shortName + "保险条款";
			if (detail.ips == 1) {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=ISC&WNID=" + encodedId;
			} else {
				url = getString(R.string.file_server) + "/WordItem.aspx?IPCC=" + detail.productCode + "&Mark=ISC";
			}
			break;
		default:
			url = "";
			break;
		}
		// The task is started on every call, after wnId is stamped.
		new LoadInsurDataTask(this).execute();
		return url;
	}

	/**
	 * The order sent with call 24 (UploadWnzhData); its WNID is the one the instruction pages are
	 * opened with.
	 */
	final String buildOrderJson() {
		JSONObject root = new JSONObject();
		try {
			root.put("WNID", proposal.wnId);
			root.put("ZXIPC", proposal.zxIpc);
			root.put("FDIPC", proposal.fdIpc);
			root.put("FYIPC", proposal.fyIpc);
			root.put("ToUIDorMob", proposal.toUidOrMobile);
			root.put("Paymode", proposal.payMode);
			root.put("Period", proposal.period);
			root.put("Payout", proposal.payout);
			root.put("Number", proposal.number);
			root.put("zfee", proposal.zFee);
			root.put("zbee", proposal.zBee);
			root.put("zjfee", proposal.zjFee);
			root.put("fdfee", proposal.fdFee);
			root.put("fdbee", proposal.fdBee);
			root.put("fyfee", proposal.fyFee);
			root.put("fybee", proposal.fyBee);
			root.put("fypaymode", proposal.fyPayMode);
			root.put("Reserve1", proposal.reserve1);
			root.put("Reserve2", proposal.reserve2);
			root.put("Reserve3", proposal.reserve3);
			root.put("Reserve4", proposal.reserve4);
			root.put("CreateTime", proposal.createTime);
			root.put("wnzh", proposal.wnZh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * Serializes one projection row under the keys year, premium, l_value, m_value and h_value; on
	 * JSONException it returns an empty string.
	 */
	private static String toJson(InsurProductInfo data) {
		String result = "";
		JSONObject root = new JSONObject();
		try {
			root.put("year", data.year);
			root.put("premium", data.premium);
			root.put("l_value", data.lowValue);
			root.put("m_value", data.midValue);
			root.put("h_value", data.highValue);
			result = root.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The null check allows only one ScreenshotTask at a time; later calls do nothing until
	 * clearImageLoadTask runs.
	 */
	public final void startImageLoad() {
		if (imageLoadTask == null) {
			imageLoadTask = new ScreenshotTask(this);
			imageLoadTask.execute();
		}
	}

	/**
	 * Starts a separate SaveImageThread for the bitmap, so the caller does not wait for it.
	 */
	static void startBitmapWorker(SelectedInsurProductAcitivity acitivity, Bitmap bitmap) {
		new SaveImageThread(acitivity, bitmap).start();
	}

	/**
	 * Copies the entry at lastIndex into the working fields, fills proposal, computes rider fees,
	 * then fills all five pages. Numeric strings in the entry are parsed with Double.parseDouble,
	 * so a null or non-numeric value throws NumberFormatException.
	 */
	final void loadSelectedProduct() {
		selectedState = (OptionState) recentItems.get(lastIndex);
		policyRecord = selectedState.info;
		productLabel = selectedState.label;
		fdBeeValue = selectedState.info.dbCoverage;
		fyBeeValue = selectedState.info.ywCoverage;
		age = selectedState.index;
		isMale = selectedState.active;
		proposal.zxIpc = policyRecord.productCode;

		// selectedState.hidden marks the _FJDB rider as included and synced marks the _FJYW rider.
		// Only included riders get their code, coverage and fee set on proposal.
		fjdbDetail = dataContainer.querySafeKindOne(" where ipc=\"" + policyRecord.productCode + "_FJDB\"");
		if (selectedState.hidden) {
			proposal.fdIpc = policyRecord.productCode + "_FJDB";
			proposal.fdBee = Double.parseDouble(selectedState.info.dbCoverage);
		}

		fjywDetail = dataContainer.querySafeKindOne(" where ipc=\"" + policyRecord.productCode + "_FJYW\"");
		if (selectedState.synced) {
			proposal.fyIpc = policyRecord.productCode + "_FJYW";
			proposal.fyBee = Double.parseDouble(selectedState.info.ywCoverage);
		}

		detail = dataContainer.getSafeKind(policyRecord.productCode, true, true, true);
		company = (DataContainer.Company) dataContainer.queryCompany("where ICC=\"" + policyRecord.companyCode + "\"");

		proposal.payout = policyRecord.payout;
		proposal.payMode = policyRecord.paymode;
		proposal.period = policyRecord.period;
		proposal.number = String.valueOf(policyRecord.number);
		// extra4 holds the regular fee and exPremium the extra fee; calcYearlyRows parses the same
		// fields again.
		proposal.zFee = Double.parseDouble(policyRecord.extra4);
		proposal.zBee = policyRecord.insuredAmount;
		proposal.zjFee = Double.parseDouble(policyRecord.exPremium);
		if (selectedState.hidden) {
			// For product code "ABC" this reads table "abc_fjdb_ffee"; if the table is missing the
			// fee is 0.
			String tableName = policyRecord.productCode.toLowerCase() + "_" + "fjdb" + "_ffee";
			double fee;
			if (!dataContainer.tableExists(tableName)) {
				Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0);
				fee = 0.0;
			} else {
				int male = isMale ? 1 : 0;
				int paramCount = 0;
				String base = "select \"Fee\" from " + tableName;
				StringBuilder clause = new StringBuilder();
				clause.append(base);
				// Conditions are appended right after the select, and " where " is inserted at
				// base.length() only if one was added. With both columns, age 30 and male this
				// gives select "Fee" from abc_fjdb_ffee where Age=30 and Sex=1. With neither
				// column there is no where clause.
				if (dataContainer.checkColumnExists(tableName, "Age")) {
					clause.append("Age=" + age);
					paramCount = 1;
				}
				if (dataContainer.checkColumnExists(tableName, "Sex")) {
					if (paramCount > 0) {
						clause.append(" and Sex=" + male);
					} else {
						clause.append("Sex=" + male);
					}
					paramCount++;
				}
				if (paramCount > 0) {
					clause.insert(base.length(), " where ");
				}
				// The table fee is per rider unit (fjdbDetail.bee) and is scaled by the chosen
				// coverage. A fee of 12, coverage "20000" and bee 10000 give 24.
				fee = dataContainer.queryDouble(clause.toString())
						* (Double.parseDouble(policyRecord.dbCoverage) / fjdbDetail.bee);
			}
			proposal.fdFee = fee;
		}

		if (selectedState.synced) {
			String tableName = policyRecord.productCode.toLowerCase() + "_fjyw_ffee";
			double fee;
			if (!dataContainer.tableExists(tableName)) {
				Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				fee = 0.0;
			} else {
				int paramCount = 0;
				// The _FJYW fee is read from the column named by productLabel, which is also sent
				// as fyPayMode, and is filtered only by Age.
				String base = "select \"" + productLabel + "\" from " + tableName;
				StringBuilder clause = new StringBuilder();
				clause.append(base);
				if (dataContainer.checkColumnExists(tableName, "Age")) {
					clause.append("Age=" + age);
					paramCount = 1;
				}
				if (paramCount > 0) {
					clause.insert(base.length(), " where ");
				}
				fee = dataContainer.queryDouble(clause.toString());
			}
			proposal.fyFee = fee;
		}

		proposal.fyPayMode = productLabel;
		// The reserve fields carry the user UID, the age (index), the sex flag (active as "1" or
		// "0") and the insertProtectDiagram system flag.
		proposal.reserve1 = userInfo.UID;
		proposal.reserve2 = String.valueOf(selectedState.index);
		proposal.reserve3 = selectedState.active ? "1" : "0";
		proposal.reserve4 = dataContainer.getSysParams().insertProtectDiagram ? "1" : "0";
		proposal.createTime = "";

		// Page order is fixed by createPages: 0 detail, 1 summary, 2 ipff text, 3 ipp text, 4 phr
		// text.
		View rootView = pageViews.get(0);
		fillDetailPage(rootView);

		View summaryView = pageViews.get(1);
		fillSummaryPage(summaryView);
		View exemptionView = pageViews.get(2);
		exemptionScroll = (ScrollView) exemptionView.findViewById(R.id.detail_scroller);
		TextView ownerTitle = (TextView) exemptionView.findViewById(R.id.instruction_general_edit);
		if (detail != null && detail.ipff != null) {
			// ipff stores line breaks as the two characters backslash and n, which are turned into
			// real newlines; ipp and phr only have carriage returns removed.
			ownerTitle.setText(detail.ipff.replace("\\n", "\n"));
		}

		View subtitleView = pageViews.get(3);
		subtitleScroll = (ScrollView) subtitleView.findViewById(R.id.detail_scroller);
		TextView infoNameText = (TextView) subtitleView.findViewById(R.id.instruction_general_edit);
		if (detail != null && detail.ipp != null) {
			infoNameText.setText(detail.ipp.replace("\r", ""));
		}

		View serviceView = pageViews.get(4);
		extraScroll = (ScrollView) serviceView.findViewById(R.id.detail_scroller);
		TextView serviceText = (TextView) serviceView.findViewById(R.id.instruction_general_edit);
		if (detail != null && detail.phr != null) {
			serviceText.setText(detail.phr.replace("\r", ""));
		}
	}

	/**
	 * Renders page 0. It rebuilds the benefit and duty rows from detail.isr and detail.ids, adding
	 * rider texts when those riders are included, then fills the policy, company and header views,
	 * and finally builds detailBuilder as a plain-text version.
	 */
	private void fillDetailPage(View documentPage) {
		TextView titleView = (TextView) documentPage.findViewById(R.id.instruction_title_view);
		TextView subtitleView = (TextView) documentPage.findViewById(R.id.instruction_subtitle_view);
		TextView infoProvinceText = (TextView) documentPage.findViewById(R.id.instr_insur_type_text);
		TextView infoCityText = (TextView) documentPage.findViewById(R.id.instr_pay_text);
		TextView infoSpecificText = (TextView) documentPage.findViewById(R.id.instr_period_range_text);
		TextView insurKindText = (TextView) documentPage.findViewById(R.id.tv_instr_insur_kind);
		TextView rateText = (TextView) documentPage.findViewById(R.id.instr_ratio_text);
		TextView premiumText = (TextView) documentPage.findViewById(R.id.instr_premium_value);
		TextView ageText = (TextView) documentPage.findViewById(R.id.instr_age_textview);
		TextView feeText = (TextView) documentPage.findViewById(R.id.instr_fee_textview);
		detailScroll = (ScrollView) documentPage.findViewById(R.id.detail_scroller);
		headerLayout = (LinearLayout) documentPage.findViewById(R.id.item_topmost_layout);
		documentPage.findViewById(R.id.owner_layout);
		TextView ownerTitle = (TextView) documentPage.findViewById(R.id.owner_info_title);
		ImageView insurImage = (ImageView) documentPage.findViewById(R.id.product_image_view);
		TextView insurFlagText = (TextView) documentPage.findViewById(R.id.tv_classification);
		headerLayout.setDrawingCacheEnabled(true);
		LinearLayout benefitContainer = (LinearLayout) documentPage.findViewById(R.id.benefit_tip_container);
		LinearLayout dutyContainer = (LinearLayout) documentPage.findViewById(R.id.duty_tip_container);
		benefitContainer.removeAllViews();
		dutyContainer.removeAllViews();
		benefitRows = null;
		obligationRows = null;
		if (detail != null) {
			if (detail.isr != null) {
				if (fjdbDetail == null) {
					fjdbDetail = new DataContainer.SafeKind();
				}
				if (fjywDetail == null) {
					fjywDetail = new DataContainer.SafeKind();
				}
				// Entries have the form digits_key：text## with a full-width colon, and the pattern
				// needs a trailing "##". Appending one closes the last entry before rider text is
				// joined on; "1_SG：pays 10000##" yields ["SG", "pays 10000"]. The appends change
				// detail.isr itself, so every call adds more to the stored string.
				detail.isr += "##";
				if (selectedState.hidden) {
					detail.isr += fjdbDetail.isr + "##";
				}
				if (selectedState.synced) {
					detail.isr += fjywDetail.isr + "##";
				}
				SimpleRegexMatcher matcher = new SimpleRegexMatcher(detail.isr, "\\d+_(.+?)：(.*?)##");
				benefitRows = matcher.getAllMatches();
				String[] bftTokens = null;
				int length = benefitRows.length;
				for (int i = 0; i < length; i++) {
					bftTokens = benefitRows[i];
					LinearLayout bftRowLayout = (LinearLayout) inflater.inflate(R.layout.item_tip_layout, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 3, 0, 3);
					benefitContainer.addView(bftRowLayout, lp);
					ImageView tokenImageView = (ImageView) bftRowLayout.findViewById(R.id.token_icon_view);
					TextView infoTextView = (TextView) bftRowLayout.findViewById(R.id.info_text_view);
					// Each row's icon is looked up by the matched key.
					tokenImageView.setImageBitmap(dataContainer.getIcon(bftTokens[0]));
					infoTextView.setTextColor(Color.parseColor("#6E6E6E"));
					int startIndex = -1;
					int endIndex = -1;
					String temp = "!!##!!";
					double tempValue = 0d;
					// Placeholders become the selected coverages: "covers fdbee" with fdBeeValue
					// "20000" becomes "covers 20000".
					bftTokens[1] = bftTokens[1].replace("\r", "");
					if (bftTokens[1] != null && bftTokens[1].contains("fdbee")) {
						bftTokens[1] = bftTokens[1].replace("fdbee", fdBeeValue);
					}
					if (bftTokens[1] != null && bftTokens[1].contains("fybee")) {
						bftTokens[1] = bftTokens[1].replace("fybee", fyBeeValue);
					}
					// [! 与 !] 之间形如 a*b 的表达式替换为乘积
					if (bftTokens[1] != null && bftTokens[1].contains("[!")) {
						// startIndex is taken before "[!" is removed, and endIndex after, so the
						// substring is exactly the expression. In "赔付[!2*10000!]元" start is 2;
						// after removal "!]" sits at 9, giving "2*10000" and 20000.0, and the text
						// becomes "赔付20000.0元". Only the first pair is evaluated, though every
						// marker is removed, and the left operand must be an integer.
						startIndex = bftTokens[1].indexOf("[!");
						bftTokens[1] = bftTokens[1].replace("[!", "");
					}
					if (bftTokens[1] != null && bftTokens[1].contains("!]")) {
						endIndex = bftTokens[1].indexOf("!]");
						bftTokens[1] = bftTokens[1].replace("!]", "");
					}
					if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
						temp = bftTokens[1].substring(startIndex, endIndex);
						if (temp.contains("*")) {
							tempValue = Integer.parseInt(temp.split("\\*")[0])
									* Double.parseDouble(temp.split("\\*")[1]);
						}
					}
					// temp keeps its "!!##!!" default, which has no "*", when no marker pair was
					// found, so no replacement happens then.
					if (bftTokens[1] != null && bftTokens[1].contains(temp) && temp.contains("*")) {
						bftTokens[1] = bftTokens[1].replace(temp, new StringBuilder().append(tempValue).toString());
					}
					if (bftTokens[1] != null) {
						infoTextView.setText(bftTokens[1]);
					}
					// With ips 1, keys containing WNZH or ZHJZ get a highlighted background and a
					// click listener that receives the row view.
					if (bftTokens[0].contains("WNZH") || bftTokens[0].contains("ZHJZ")) {
						if (detail.ips == 1) {
							infoTextView.setBackgroundResource(R.drawable.ident_item_corners_background);
							bftRowLayout.setOnClickListener(new ShowPopupClickListener2(this, bftRowLayout));
						}
					}
				}
			}

			// The duty rows go through the same parsing and expression steps as the benefit rows,
			// with a larger top margin and their own click listener class.
			if (detail.ids != null) {
				if (fjdbDetail == null) {
					fjdbDetail = new DataContainer.SafeKind();
				}
				if (fjywDetail == null) {
					fjywDetail = new DataContainer.SafeKind();
				}
				detail.ids += "##";
				if (selectedState.hidden) {
					detail.ids += fjdbDetail.ids + "##";
				}
				if (selectedState.synced) {
					detail.ids += fjywDetail.ids + "##";
				}
				SimpleRegexMatcher matcher = new SimpleRegexMatcher(detail.ids, "\\d+_(.+?)：(.*?)##");
				obligationRows = matcher.getAllMatches();
				String[] bftTokens = null;
				int length = obligationRows.length;
				for (int i = 0; i < length; i++) {
					bftTokens = obligationRows[i];
					LinearLayout bftRowLayout = (LinearLayout) inflater.inflate(R.layout.item_tip_layout, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 5, 0, 3);
					dutyContainer.addView(bftRowLayout, lp);
					ImageView tokenImageView = (ImageView) bftRowLayout.findViewById(R.id.token_icon_view);
					TextView infoTextView = (TextView) bftRowLayout.findViewById(R.id.info_text_view);
					tokenImageView.setImageBitmap(dataContainer.getIcon(bftTokens[0]));
					infoTextView.setTextColor(Color.parseColor("#6E6E6E"));
					int startIndex = -1;
					int endIndex = -1;
					String temp = "!!##!!";
					double tempValue = 0d;
					bftTokens[1] = bftTokens[1].replace("\r", "");
					if (bftTokens[1] != null && bftTokens[1].contains("fdbee")) {
						bftTokens[1] = bftTokens[1].replace("fdbee", fdBeeValue);
					}
					if (bftTokens[1] != null && bftTokens[1].contains("fybee")) {
						bftTokens[1] = bftTokens[1].replace("fybee", fyBeeValue);
					}
					if (bftTokens[1] != null && bftTokens[1].contains("[!")) {
						startIndex = bftTokens[1].indexOf("[!");
						bftTokens[1] = bftTokens[1].replace("[!", "");
					}
					if (bftTokens[1] != null && bftTokens[1].contains("!]")) {
						endIndex = bftTokens[1].indexOf("!]");
						bftTokens[1] = bftTokens[1].replace("!]", "");
					}
					if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
						temp = bftTokens[1].substring(startIndex, endIndex);
						if (temp.contains("*")) {
							tempValue = Integer.parseInt(temp.split("\\*")[0])
									* Double.parseDouble(temp.split("\\*")[1]);
						}
					}
					if (bftTokens[1] != null && bftTokens[1].contains(temp) && temp.contains("*")) {
						bftTokens[1] = bftTokens[1].replace(temp, new StringBuilder().append(tempValue).toString());
					}
					if (bftTokens[1] != null) {
						infoTextView.setText(bftTokens[1]);
					}

					if (bftTokens[0].contains("WNZH") || bftTokens[0].contains("ZHJZ")) {
						if (detail.ips == 1) {
							infoTextView.setBackgroundResource(R.drawable.ident_item_corners_background);
							bftRowLayout.setOnClickListener(new PopupPreviewClickListener(this, bftRowLayout));
						}
					}
				}
			}
			// ageText shows insuredAmount formatted as a whole number, so 100000.0 prints as
			// "100000"; feeText shows exPremium unchanged.
			if (policyRecord != null) {
				infoProvinceText.setText(policyRecord.payout);
				infoCityText.setText(policyRecord.period);
				infoSpecificText.setText(policyRecord.paymode);
				insurKindText.setText(policyRecord.productName);
				rateText.setText(detail.ydbr + "%");
				String premiumString = new DecimalFormat("#.00").format(policyRecord.premium);
				String ageString = new DecimalFormat("#").format(policyRecord.insuredAmount);
				premiumText.setText(premiumString);
				ageText.setText(ageString);
				feeText.setText(policyRecord.exPremium);
			}
			if (company != null) {
				ownerTitle.setText(company.fullName);
				insurImage.setImageBitmap(company.icon);
				insurFlagText.setText(company.name);
			}
			// The loop does not stop at a match, so the last matching type wins; with no match the
			// header keeps its layout background.
			if (detail != null) {
				for (int i = 0; i < typeNames.length; i++) {
					if (typeNames[i].equals(detail.ipo)) {
						headerLayout.setBackgroundResource(iconIds[i]);
					}
				}
				detailBuilder = new StringBuilder();
				titleView.setText(detail.fullName);
				subtitleView.setText(detail.ipo + "/" + detail.ipt + "/" + detail.iptm);

				// The plain-text summary uses CRLF line ends and section headings, and turns keys
				// into titles through getTitle. Unlike the rows above, its text keeps the
				// placeholders and [! !] markers.
				detailBuilder.append("■  被保险人权益\r\n");
				if (detail.isr != null) {
					// Another "##" is appended and the text matched again; detail.isr now also
					// holds any rider text joined earlier in this method, so those entries appear
					// in the summary too.
					detail.isr += "##";
					SimpleRegexMatcher matcher = new SimpleRegexMatcher(detail.isr, "\\d+_(.+?)：(.*?)##");
					benefitRows = matcher.getAllMatches();
					for (String[] pairTokens : benefitRows) {
						detailBuilder.append("【").append(dataContainer.getTitle(pairTokens[0])).append("】\r\n");
						detailBuilder.append(pairTokens[1].replace("\r", "")).append("\r\n");
					}
				}
				detailBuilder.append("■  您（投保人）的权益\r\n");
				if (detail.ids != null) {
					detail.ids += "##";
					SimpleRegexMatcher matcher = new SimpleRegexMatcher(detail.ids, "\\d+_(.+?)：(.*?)##");
					obligationRows = matcher.getAllMatches();
					for (String[] pairTokens : obligationRows) {
						detailBuilder.append("【").append(dataContainer.getTitle(pairTokens[0])).append("】\r\n");
						detailBuilder.append(pairTokens[1].replace("\r", "")).append("\r\n");
					}
				}
				detailBuilder.append("■  责任免除（本合同不承担的责任）\r\n");
				if (detail.ipff != null) {
					detailBuilder.append(detail.ipff.replace("\\n", "\n"));
				}
			}
		}
	}

	/**
	 * Renders page 1 with the same row parsing as fillDetailPage, but without rider text, with
	 * bordered rows and the default text color. The appends to detail.isr and detail.ids here also
	 * change the shared detail record.
	 */
	private void fillSummaryPage(View documentPage) {
		summaryScroll = (ScrollView) documentPage.findViewById(R.id.detail_scroller);
		LinearLayout benefitContainer = (LinearLayout) documentPage.findViewById(R.id.benefit_tip_container);
		LinearLayout dutyContainer = (LinearLayout) documentPage.findViewById(R.id.duty_tip_container);
		benefitContainer.removeAllViews();
		dutyContainer.removeAllViews();
		benefitRows = null;
		obligationRows = null;
		if (detail != null) {
			if (detail.isr != null) {
				detail.isr += "##";
				SimpleRegexMatcher bftMatcher = new SimpleRegexMatcher(detail.isr, "\\d+_(.+?)：(.*?)##");
				benefitRows = bftMatcher.getAllMatches();
				for (String[] bftTokens : benefitRows) {
					LinearLayout bftRowLayout = (LinearLayout) inflater.inflate(R.layout.item_tip_layout, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 3, 0, 3);
					bftRowLayout.setBackgroundResource(R.drawable.editbox_background_shape);
					benefitContainer.addView(bftRowLayout, lp);
					ImageView tokenImageView = (ImageView) bftRowLayout.findViewById(R.id.token_icon_view);
					TextView infoTextView = (TextView) bftRowLayout.findViewById(R.id.info_text_view);
					tokenImageView.setImageBitmap(dataContainer.getIcon(bftTokens[0]));
					int startIndex = -1;
					int endIndex = -1;
					String temp = "!!##!!";
					double tempValue = 0d;
					bftTokens[1] = bftTokens[1].replace("\r", "");
					if (bftTokens[1] != null && bftTokens[1].contains("fdbee")) {
						bftTokens[1] = bftTokens[1].replace("fdbee", fdBeeValue);
					}
					if (bftTokens[1] != null && bftTokens[1].contains("fybee")) {
						bftTokens[1] = bftTokens[1].replace("fybee", fyBeeValue);
					}
					if (bftTokens[1] != null && bftTokens[1].contains("[!")) {
						startIndex = bftTokens[1].indexOf("[!");
						bftTokens[1] = bftTokens[1].replace("[!", "");
					}
					if (bftTokens[1] != null && bftTokens[1].contains("!]")) {
						endIndex = bftTokens[1].indexOf("!]");
						bftTokens[1] = bftTokens[1].replace("!]", "");
					}
					if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
						temp = bftTokens[1].substring(startIndex, endIndex);
						if (temp.contains("*")) {
							tempValue = Integer.parseInt(temp.split("\\*")[0])
									* Double.parseDouble(temp.split("\\*")[1]);
						}
					}
					if (bftTokens[1] != null && bftTokens[1].contains(temp) && temp.contains("*")) {
						// Same substitution as on the detail page; the product is turned into a
						// string by concatenation, such as "20000.0".
						bftTokens[1] = bftTokens[1].replace(temp, "" + tempValue);
					}
					if (bftTokens[1] != null) {
						infoTextView.setText(bftTokens[1]);
					}
					if (bftTokens[0].contains("WNZH") || bftTokens[0].contains("ZHJZ")) {
						if (detail.ips == 1) {
							infoTextView.setBackgroundResource(R.drawable.ident_item_corners_background);
							bftRowLayout.setOnClickListener(new PopupLayoutClickListener(this, bftRowLayout));
						}
					}
				}
			}

			if (detail.ids != null) {
				detail.ids += "##";
				SimpleRegexMatcher obgMatcher = new SimpleRegexMatcher(detail.ids, "\\d+_(.+?)：(.*?)##");
				obligationRows = obgMatcher.getAllMatches();
				for (String[] obgTokens : obligationRows) {
					LinearLayout bftRowLayout = (LinearLayout) inflater.inflate(R.layout.item_tip_layout, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 3, 0, 3);
					bftRowLayout.setBackgroundResource(R.drawable.editbox_background_shape);
					dutyContainer.addView(bftRowLayout, lp);
					ImageView tokenImageView = (ImageView) bftRowLayout.findViewById(R.id.token_icon_view);
					TextView infoTextView = (TextView) bftRowLayout.findViewById(R.id.info_text_view);
					tokenImageView.setImageBitmap(dataContainer.getIcon(obgTokens[0]));
					int startIndex = -1;
					int endIndex = -1;
					String temp = "!!##!!";
					double tempValue = 0d;
					obgTokens[1] = obgTokens[1].replace("\r", "");
					if (obgTokens[1] != null && obgTokens[1].contains("fdbee")) {
						obgTokens[1] = obgTokens[1].replace("fdbee", fdBeeValue);
					}
					if (obgTokens[1] != null && obgTokens[1].contains("fybee")) {
						obgTokens[1] = obgTokens[1].replace("fybee", fyBeeValue);
					}
					if (obgTokens[1] != null && obgTokens[1].contains("[!")) {
						startIndex = obgTokens[1].indexOf("[!");
						obgTokens[1] = obgTokens[1].replace("[!", "");
					}
					if (obgTokens[1] != null && obgTokens[1].contains("!]")) {
						endIndex = obgTokens[1].indexOf("!]");
						obgTokens[1] = obgTokens[1].replace("!]", "");
					}
					if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
						temp = obgTokens[1].substring(startIndex, endIndex);
						if (temp.contains("*")) {
							tempValue = Integer.parseInt(temp.split("\\*")[0])
									* Double.parseDouble(temp.split("\\*")[1]);
						}
					}
					if (obgTokens[1] != null && obgTokens[1].contains(temp) && temp.contains("*")) {
						obgTokens[1] = obgTokens[1].replace(temp, "" + tempValue);
					}
					if (obgTokens[1] != null) {
						infoTextView.setText(obgTokens[1]);
					}

					if (obgTokens[0].contains("WNZH") || obgTokens[0].contains("ZHJZ")) {
						if (detail.ips == 1) {
							infoTextView.setBackgroundResource(R.drawable.ident_item_corners_background);
							bftRowLayout.setOnClickListener(new PopupConfirmClickListener(this, bftRowLayout));
						}
					}
				}
			}
		}
	}

	/**
	 * Inflates the five page layouts in a fixed order and adds each to both the flipper and
	 * pageViews, so flipper child i and pageViews entry i are the same view.
	 */
	private void createPages() {
		pageViews = new ArrayList<View>();
		int[] docIds = new int[] { R.layout.instruction_detail_item, R.layout.instruction_summary_item, 2130903159,
				2130903160, 2130903161 };
		for (int i = 0; i < docIds.length; i++) {
			View documentPage = inflater.inflate(docIds[i], null);
			pageFlipper.addView(documentPage);
			pageViews.add(documentPage);
		}
	}

	/**
	 * Callbacks required by IWXAPIEventHandler; requests and responses delivered through
	 * handleIntent are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}

	/**
	 * uiHandler is created with this activity when the instance is built.
	 */
	final Handler uiHandler = new UiHandler(this);

	/**
	 * Counts whole 30-day blocks from a yyyy-MM-dd date to today; 95 days gives 3. On a parse
	 * failure, including a null date, the exception is swallowed and 12 is returned. A future date
	 * gives a negative count.
	 */
	private static long monthsSince(String dateString) {
		long months = 12;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String todayString = dateFormat.format(new Date());
		try {
			Date startDate = dateFormat.parse(dateString);
			Date today = dateFormat.parse(todayString);
			months = (today.getTime() - startDate.getTime()) / (30L * 24 * 60 * 60 * 1000);
		} catch (Exception ex) {
		}
		return months;
	}

	// 逐年推算万能账户在低、中、高三档利率下的账户价值
	static void calcYearlyRows(SelectedInsurProductAcitivity acitivity) {
		// Resets wnZh and yearlyRows, then builds one row per year up to the count from
		// AgeUtils.parseAgeRange. Premiums are paid while year is below parseDurationYears. The
		// management fee is read once, as an int, from the BDGLF record and charged every year.
		acitivity.proposal.wnZh = "";
		int years = AgeUtils.parseAgeRange(acitivity.policyRecord, acitivity.age);
		int payYears = AgeUtils.parseDurationYears(acitivity.policyRecord, acitivity.age);
		int age = acitivity.age;
		String managementSql = "select EarnOrCost from wnzhjz where ipc='" + acitivity.policyRecord.productCode
				+ "'and RecodType='BDGLF'";
		int managementFee = acitivity.dataContainer.queryInt(managementSql);
		acitivity.yearlyRows.clear();
		int year = 0;
		double prevHigh = 0.0;
		double prevMid = 0.0;
		double prevLow = 0.0;
		while (year < years) {
			InsurProductInfo row = new InsurProductInfo();
			row.year = year;
			row.age = age;
			// The regular fee applies only while year is below payYears, and the extra fee only in
			// year 0; premium is their sum.
			row.regularFee = Double.parseDouble(acitivity.policyRecord.extra4);
			row.extraFee = Double.parseDouble(acitivity.policyRecord.exPremium);
			if (year != 0) {
				row.extraFee = 0.0;
			}
			if (year >= payYears) {
				row.regularFee = 0.0;
			}
			row.premium = row.regularFee + row.extraFee;
			row.managementFee = managementFee;
			// Rate tables are keyed by policy year (year + 1) and the current age; the bonus is
			// the JFJL rate times the regular fee.
			String bonusSql = "select EarnOrCost from wnzhjz where ipc='" + acitivity.policyRecord.productCode
					+ "'and RecodType='JFJL' and " + (row.year + 1) + ">=fromyear and " + (row.year + 1)
					+ "<=toyear and " + age + ">=fromage and " + age + "<=toage";
			double regularFee = row.regularFee;
			row.bonus = acitivity.dataContainer.queryDoubleSecond(bonusSql) * regularFee;
			String regularChargeSql = "select EarnOrCost ,extraEarnOrCost , toyearpay from wnzhjz where ipc='"
					+ acitivity.policyRecord.productCode + "'and RecodType='CSFY_QJBF' and " + (row.year + 1)
					+ ">=fromyear and " + (row.year + 1) + "<=toyear and " + age + ">=fromage and " + age
					+ "<=toage";
			// Regular charges use calcPremium on the regular fee every year; extra charges use
			// calcPremiumAlt only in year 0.
			row.regularCharge = acitivity.dataContainer.calcPremium(regularChargeSql, row.regularFee);
			String extraChargeSql = "select EarnOrCost ,extraEarnOrCost , toyearpay from wnzhjz where ipc='"
					+ acitivity.policyRecord.productCode + "'and RecodType='CSFY_ZJBF' and " + (row.year + 1)
					+ ">=fromyear and " + (row.year + 1) + "<=toyear and " + age + ">=fromage and " + age
					+ "<=toage";
			if (year == 0) {
				row.extraCharge = acitivity.dataContainer.calcPremiumAlt(extraChargeSql, row.extraFee);
			} else {
				row.extraCharge = 0.0;
			}
			// These bases are the account values before risk costs. All three share the same net
			// flow and differ only in their growth rates asbrl, asbrm and asbrh. They are floored
			// at zero and passed as zhjz to the risk-cost formula.
			double lowBase;
			double midBase;
			double highBase;
			if (year == 0) {
				lowBase = prevLow
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee);
				midBase = prevMid
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee);
				highBase = row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee
						+ prevHigh;
			} else {
				// Later years grow the previous value by its rate in percent, then add the net
				// flow. With prevMid 1000, asbrm 4 and a net flow of 500, midBase is 1.04 × 1000 +
				// 500 = 1540.
				lowBase = (1.0 + acitivity.detail.asbrl / 100.0) * prevLow
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee);
				double midGrown = (1.0 + acitivity.detail.asbrm / 100.0) * prevMid;
				midBase = row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee
						+ midGrown;
				highBase = (1.0 + acitivity.detail.asbrh / 100.0) * prevHigh
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.managementFee);
			}
			String gender = acitivity.isMale ? "1" : "0";
			if (lowBase < 0.0) {
				lowBase = 0.0;
			}
			if (midBase < 0.0) {
				midBase = 0.0;
			}
			if (highBase < 0.0) {
				highBase = 0.0;
			}
			// The rider risk cost is the formula result divided by fjdbDetail.bee, times the rider
			// fee for the current age. This reads fjdbDetail, so it needs the rider record loaded.
			if (acitivity.selectedState.hidden) {
				row.fdRiskCostLow = acitivity.calcWxBeeFee(row.year + 1, acitivity.fjdbDetail.productCode,
						String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
						String.valueOf(row.extraFee), String.valueOf(lowBase), String.valueOf(acitivity.proposal.fdBee),
						String.valueOf(row.age), gender)
						/ acitivity.fjdbDetail.bee * acitivity.calcFeeByTypeAndAge("fjdb", age);
				row.fdRiskCostMid = acitivity.calcWxBeeFee(row.year + 1, acitivity.fjdbDetail.productCode,
						String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
						String.valueOf(row.extraFee), String.valueOf(midBase), String.valueOf(acitivity.proposal.fdBee),
						String.valueOf(row.age), gender)
						/ acitivity.fjdbDetail.bee * acitivity.calcFeeByTypeAndAge("fjdb", age);
				row.fdRiskCostHigh = acitivity.calcWxBeeFee(row.year + 1, acitivity.fjdbDetail.productCode,
						String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
						String.valueOf(row.extraFee), String.valueOf(highBase),
						String.valueOf(acitivity.proposal.fdBee), String.valueOf(row.age), gender)
						/ acitivity.fjdbDetail.bee * acitivity.calcFeeByTypeAndAge("fjdb", age);
			}
			// With the fjyw rider included, its fee is charged from the second year on; year 0
			// charges nothing.
			if (acitivity.selectedState.synced) {
				if (year == 0) {
					row.fyCost = 0.0;
				} else {
					row.fyCost = acitivity.proposal.fyFee;
				}
			}
			// The main risk cost uses detail.bee and calcFeeByAge with the same argument order as
			// the rider call, including proposal.fdBee.
			row.riskCostLow = acitivity.calcWxBeeFee(row.year + 1, acitivity.detail.productCode,
					String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
					String.valueOf(row.extraFee), String.valueOf(lowBase), String.valueOf(acitivity.proposal.fdBee),
					String.valueOf(row.age), gender)
					/ acitivity.detail.bee * acitivity.calcFeeByAge(age);
			row.riskCostMid = acitivity.calcWxBeeFee(row.year + 1, acitivity.detail.productCode,
					String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
					String.valueOf(row.extraFee), String.valueOf(midBase), String.valueOf(acitivity.proposal.fdBee),
					String.valueOf(row.age), gender)
					/ acitivity.detail.bee * acitivity.calcFeeByAge(age);
			row.riskCostHigh = acitivity.calcWxBeeFee(row.year + 1, acitivity.detail.productCode,
					String.valueOf(row.regularFee), String.valueOf(acitivity.proposal.zBee),
					String.valueOf(row.extraFee), String.valueOf(highBase), String.valueOf(acitivity.proposal.fdBee),
					String.valueOf(row.age), gender)
					/ acitivity.detail.bee * acitivity.calcFeeByAge(age);
			// In year 0 the previous values are 0, so the value is just the net flow minus risk
			// costs. For example: premium 5000, bonus 0, charges 1500, risk 200, management 50
			// give 3250.
			if (year == 0) {
				row.lowValue = row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostLow
						- row.fyCost - row.riskCostLow - row.managementFee + prevLow;
				row.midValue = row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostMid
						- row.fyCost - row.riskCostMid - row.managementFee + prevMid;
				row.highValue = row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostHigh
						- row.fyCost - row.riskCostHigh - row.managementFee + prevHigh;
			} else {
				row.lowValue = (1.0 + acitivity.detail.asbrl / 100.0) * prevLow
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostLow
								- row.fyCost - row.riskCostLow - row.managementFee);
				row.midValue = (1.0 + acitivity.detail.asbrm / 100.0) * prevMid
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostMid
								- row.fyCost - row.riskCostMid - row.managementFee);
				row.highValue = (1.0 + acitivity.detail.asbrh / 100.0) * prevHigh
						+ (row.premium + row.bonus - row.regularCharge - row.extraCharge - row.fdRiskCostHigh
								- row.fyCost - row.riskCostHigh - row.managementFee);
			}
			// Negative account values are floored at zero, so a lapsed projection stays at 0 and
			// only grows again from new flows.
			if (row.lowValue < 0.0) {
				row.lowValue = 0.0;
			}
			if (row.midValue < 0.0) {
				row.midValue = 0.0;
			}
			if (row.highValue < 0.0) {
				row.highValue = 0.0;
			}
			// This year's floored values become the growth base for the next year.
			prevLow = row.lowValue;
			prevMid = row.midValue;
			prevHigh = row.highValue;
			acitivity.yearlyRows.add(row);
			// Each row's JSON is appended with no separator, so wnZh reads like {...}{...}.
			acitivity.proposal.wnZh += toJson(row);
			year++;
			// age advances with the policy year, so the rate lookups and fee tables above see the
			// insured's age in that year.
			age++;
		}
	}

	/**
	 * Looks up the WXBee formula whose FromYear..ToYear range holds the first argument (callers
	 * pass the policy year plus one). Placeholders are replaced in the order shown, each at every
	 * occurrence, and the resulting text is passed to queryDouble. It returns 0 with a toast when
	 * the wnzhjz_wxbee table is missing.
	 */
	final double calcWxBeeFee(int age, String productCode, String feeValue, String beeValue, String fbzfValue,
			String lowValue, String fbfdValue, String fbfyValue, String gender) {
		double result = 0;
		if (dataContainer.tableExists("wnzhjz_wxbee")) {
			String sql = "select \"WXBee\" from wnzhjz_wxbee where ipc=\"" + productCode + "\" and " + age
					+ ">=FromYear and " + age + " <=ToYear";
			String formula = dataContainer.queryString(sql);
			if (formula != null && formula.contains("zfee")) {
				formula = formula.replace("zfee", feeValue);
			}
			if (formula != null && formula.contains("zbee")) {
				formula = formula.replace("zbee", beeValue);
			}
			if (formula != null && formula.contains("zjfee")) {
				formula = formula.replace("zjfee", fbzfValue);
			}
			if (formula != null && formula.contains("zhjz")) {
				formula = formula.replace("zhjz", lowValue);
			}
			if (formula != null && formula.contains("fdbee")) {
				formula = formula.replace("fdbee", fbfdValue);
			}
			if (formula != null && formula.contains("fybee")) {
				// fybee takes the activity's fyBeeValue field, not one of the arguments.
				formula = formula.replace("fybee", fyBeeValue);
			}
			// "age" becomes the eighth argument and "sex" the gender flag. With zbee "100000.0"
			// and age "30", "zbee*age/1000" becomes "100000.0*30/1000".
			if (formula != null && formula.contains("age")) {
				formula = formula.replace("age", fbfyValue);
			}
			if (formula != null && formula.contains("sex")) {
				formula = formula.replace("sex", gender);
			}
			result = dataContainer.queryDouble(formula);
		} else {
			Toast toast = Toast.makeText(this, "表" + "wnzhjz_wxbee" + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return result;
	}

	/**
	 * Reads the main product's per-age fee from "<code>_ffee", built the same way as the rider
	 * query. It returns 0 and shows a toast when the table is missing.
	 */
	private double calcFeeByAge(int age) {
		double resultFee = 0;
		int paramCount = 0;
		String tableName = policyRecord.productCode.toLowerCase() + "_ffee";
		if (dataContainer.tableExists(tableName)) {
			int male = isMale ? 1 : 0;
			String base = "select \"Fee\" from " + tableName;
			StringBuilder clause = new StringBuilder();
			clause.append(base);
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				paramCount++;
				clause.append("Age=" + age);
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (paramCount > 0) {
					clause.append(" and Sex=" + male);
				} else {
					clause.append("Sex=" + male);
				}
				paramCount++;
			}
			if (paramCount > 0) {
				clause.insert(base.length(), " where ");
			}
			resultFee = dataContainer.queryDouble(clause.toString());
		} else {
			Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return resultFee;
	}

	/**
	 * Same lookup for a rider table "<code>_<typeToken>_ffee"; "fjdb" with code "ABC" reads
	 * "abc_fjdb_ffee". It returns 0 when the table is missing.
	 */
	final double calcFeeByTypeAndAge(String typeToken, int age) {
		double baseFee = 0;
		int paramCount = 0;
		String tableName = policyRecord.productCode.toLowerCase() + "_" + typeToken + "_ffee";
		if (!dataContainer.tableExists(tableName)) {
			Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0);
		} else {
			int male = isMale ? 1 : 0;
			String base = "select \"Fee\" from " + tableName;
			StringBuilder clause = new StringBuilder();
			clause.append(base);
			if (dataContainer.checkColumnExists(tableName, "Age")) {
				paramCount++;
				clause.append("Age=" + age);
			}
			if (dataContainer.checkColumnExists(tableName, "Sex")) {
				if (paramCount > 0) {
					clause.append(" and Sex=" + male);
				} else {
					clause.append("Sex=" + male);
				}
				paramCount++;
			}
			if (paramCount > 0) {
				clause.insert(base.length(), " where ");
			}
			baseFee = dataContainer.queryDouble(clause.toString());
		}
		return baseFee;
	}

	/**
	 * The listener fields are created with this activity when the instance is built, so they
	 * already exist when onCreate attaches them.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedListener(this);

	private View.OnClickListener firstClickListener = new CloseProductClickListener(this);

	private View.OnClickListener thirdClickListener = new ExplainPolicyClickListener(this);

	private View.OnClickListener fourthClickListener = new RefreshClickListener2(this);

	/**
	 * setIntent makes getIntent return the newest intent; when wxApi is set, the intent is passed
	 * to it with this activity as the event handler.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	private View.OnClickListener secondClickListener = new ShareClickListener2(this);
}
