/*
 * Gathers the app's record types and the reads and writes behind them in one object. getInstance
 * builds it from the first context it receives. The static customer lookups go through that same
 * object, so getInstance must run before them. initApp ties the parts together at start: when the
 * app version changes it replaces the product database file, on first run it seeds settings and
 * region data, and it then rebuilds birthday and renewal reminder events from the stored customers
 * and policies. Many product queries take WHERE text that the caller builds and append it to the
 * SQL as is.
 */
package com.jaldato.bdv8.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jaldato.bdv8.im.manager.CustomerManager;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.model.Commission;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.im.model.LocalDatabaseVersion;
import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.bdv8.util2.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Singleton data layer. Customer, policy, schedule, profile, habit and SMS-sample data go through
 * AppDatabase: each call selects a table by index with getDatabase and ends with
 * AppDatabase.close(). Company, product and rate data go through ProdDatabaseManager's database and are
 * released with ProdDatabaseManager.closeCursor. Settings live in SharedPreferences.
 */
public final class DataContainer {
	/**
	 * Plain holder for ages, money amounts and computed needs in one calculation; every field
	 * starts at zero, and nothing in this class reads or fills it.
	 */
	public static final class CalcParams {
		public int age = 0;
		public int retireAge = 0;
		public int years = 0;
		public double income = 0.0;
		public double expense = 0.0;
		public double debt = 0.0;
		public double savings = 0.0;
		public double childEducation = 0.0;
		public double parentSupport = 0.0;
		public double medicalCost = 0.0;
		public double funeralCost = 0.0;
		public double existingLife = 0.0;
		public double existingIllness = 0.0;
		public double existingAccident = 0.0;
		public double lifeNeed = 0.0;
		public double illnessNeed = 0.0;
		public double accidentNeed = 0.0;
		public double pensionNeed = 0.0;
		public double totalNeed = 0.0;
	}

	/**
	 * Customer record as read from and written to AppDatabase table 0. It can be parcelled through
	 * CREATOR and copied through clone.
	 */
	public static class CustomerInfo implements Parcelable, Cloneable {
		/**
		 * Builds customers back from a parcel through CustomerInfoCreator; its reads must follow
		 * the exact order that writeToParcel uses below.
		 */
		public static final Parcelable.Creator<CustomerInfo> CREATOR = new CustomerInfoCreator();
		public long id;
		/**
		 * Customer category taken from the low byte of cust_kind; queryCustomerKinds filters on 0
		 * to 3, each with or without 256 added.
		 */
		public int kind;
		/**
		 * Origin of the customer, stored in the cust_from column by the insert and update methods.
		 */
		public int source;
		public String name;
		public String nameSpell;
		public int age;
		public String gender;
		public String homePhone;
		public String mobile;
		public String custType;
		public String priority;
		/**
		 * Text date in yyyy-MM-dd form as parsed by parseDateTime; an empty value makes
		 * insertBirthdaySchedule return without adding an event.
		 */
		public String birthday;
		public String identType;
		public String identNum;
		public String education;
		public String marital;
		public String job;
		public String position;
		public String company;
		public String address;
		public String postcode;
		/**
		 * Kept in the table as PNG bytes in head_pic and decoded on each read; stays null when
		 * that column is null.
		 */
		public Bitmap headPic;
		public String createDate;
		public String property;
		public String yearIncome;
		public String qq;
		public String email;
		public String bank;
		public String bankNumber;
		public boolean flagged;
		/**
		 * Of the two flags, only this one goes into a parcel, as a one-element boolean array.
		 */
		public boolean marked;
		/**
		 * Id of a related customer row, stored in ref_insurant_id; the constructor sets it to -1.
		 */
		public long refInsurantId;
		/**
		 * Written to a parcel but not to the customer table.
		 */
		public String extra;
		/**
		 * Set for a customer typed in on a form and not yet stored; not stored or parcelled.
		 */
		public boolean isNew = false;

		/**
		 * Strings start empty so that inserts write "" rather than NULL. refInsurantId starts at -1.
		 */
		public CustomerInfo() {
			this.name = "";
			this.priority = "";
			this.nameSpell = "";
			this.gender = "";
			this.homePhone = "";
			this.mobile = "";
			this.custType = "";
			this.birthday = "";
			this.identType = "";
			this.identNum = "";
			this.education = "";
			this.marital = "";
			this.job = "";
			this.position = "";
			this.company = "";
			this.address = "";
			this.postcode = "";
			this.createDate = "";
			this.property = "";
			this.yearIncome = "";
			this.qq = "";
			this.email = "";
			this.bank = "";
			this.bankNumber = "";

			this.extra = "";
			this.flagged = false;
			this.marked = false;
			this.refInsurantId = -1;
		}

		/**
		 * Object.clone makes a shallow copy, so the strings and the headPic bitmap are shared with
		 * the original. Because the class implements Cloneable, the catch branch and its null
		 * result are not reached.
		 */
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}

		public int describeContents() {
			return 0;
		}

		/**
		 * Writes id, kind, source, the main strings, the photo, create date, refInsurantId, extra
		 * and marked, in that order. property, yearIncome, qq, email, bank, bankNumber and flagged
		 * are not written here.
		 */
		public void writeToParcel(Parcel out, int flag) {
			out.writeLong(this.id);
			out.writeInt(this.kind);
			out.writeInt(this.source);
			out.writeString(this.name);
			out.writeString(this.nameSpell);
			out.writeInt(this.age);
			out.writeString(this.gender);
			out.writeString(this.homePhone);
			out.writeString(this.mobile);
			out.writeString(this.custType);
			out.writeString(this.priority);
			out.writeString(this.birthday);
			out.writeString(this.identType);
			out.writeString(this.identNum);
			out.writeString(this.education);
			out.writeString(this.marital);
			out.writeString(this.job);
			out.writeString(this.position);
			out.writeString(this.company);
			out.writeString(this.address);
			out.writeString(this.postcode);
			// writeParcelable writes a null marker when there is no photo, so the reader must call
			// readParcelable at this same position either way.
			out.writeParcelable(this.headPic, 0);
			out.writeString(this.createDate);
			out.writeLong(this.refInsurantId);
			out.writeString(this.extra);
			out.writeBooleanArray(new boolean[] { this.marked });
		}
	}

	/**
	 * Policy row of AppDatabase table 1. The query methods read columns 0 to 29 by position, so
	 * the column order of that table must match the order used there.
	 */
	public static final class Policy implements Serializable {
		public long id;
		public String policyNo;
		/**
		 * Start date as yyyy-MM-dd; the refresh methods append 00:00:00 and parse it strictly, and
		 * skip the policy when that fails.
		 */
		public String date;
		public String companyCode;
		public String productName;
		public String period;
		public String payout;
		public String paymode;
		public double insuredAmount;
		/**
		 * Units bought; written as a float and read back through getInt.
		 */
		public float number;
		public double premium;
		public String lastPayDate;
		public String nextPayDate;
		/**
		 * Payments made so far. The refresh methods add this many years to the start date to find
		 * the next due date, and the reminder text shows payTimes + 1 as the instalment number.
		 */
		public int payTimes;
		public int allPayTimes;
		/**
		 * Changed by the refresh methods. 0 becomes 1 when a regular payment is over 60 days late,
		 * or when a short-term policy reaches its end date. 4 is set together with the operate
		 * text once lastInsureDate is reached.
		 */
		public int status;
		public double inb;
		public double dia;
		public double aia;
		public double dyia;
		public double ddia;
		public String inClass;
		public String operate;
		public String operateComments;
		public long insuredRelate;
		public long refInsurantId;
		public long refInsuredId;

		public String extra1 = "";

		public String extra2 = "";

		public String extra3 = "";

		public String extra4 = "";
		public double baseCoverage;
		public double basePremium;
		/**
		 * End date in the same text form as date; reaching it ends the policy in the refresh
		 * methods.
		 */
		public String lastInsureDate;
		/**
		 * Kept as text with a default of "0". insertPolicy writes this, dbCoverage, ywCoverage and
		 * special; updatePolicy leaves those four columns as they are. queryPolicies reads them
		 * only when the columns exist.
		 */
		public String exPremium = "0";

		public String dbCoverage = "0";

		public String ywCoverage = "0";
		public int special;
		/**
		 * Held in memory only while a policy or product choice is made; not stored in the table.
		 */
		public String productCode;
		/**
		 * Like productCode, filled in memory by callers and not written by insertPolicy or
		 * updatePolicy.
		 */
		public String companyName;
		public String companyId;

	}

	/**
	 * Holds the ICC, IPC, Sex, FromAge, ToAge, Period, Payout, Paymode and IPRO columns of one
	 * paymode row, as filled by queryPaymodes.
	 */
	public static final class PaymentMode {
		public String companyCode;
		public String productCode;
		public short sex;
		public int fromAge;
		public int toAge;
		public String period;
		public String payout;
		public String paymode;
		public int ipro;
	}

	/**
	 * Filled by getInsuranceFormula; formula holds whichever column of Insurance_Formula the
	 * caller named.
	 */
	public static final class InsuranceFormula {
		public long id;
		public String code;
		public String name;
		public String formula;
	}

	/**
	 * Values that initApp copies from an int array resource into the remin_param preferences on
	 * first run, in this field order.
	 */
	public static final class RenewParams {
		public int renewFee;
		public int birthday;
		public int visit;
		public int visitS;
		public int visitA;
		public int visitB;
		public int visitC;
	}

	/**
	 * Filled either from a result table by getResultRow or from Insurance_Suggest_Default by
	 * getSuggestDefault. Only the latter sets key, and saveResultRow writes calcMode, which
	 * neither reader fills.
	 */
	public static final class SuggestDefault {
		public long id;
		public String key;
		public int resultIndex;
		public String prop;
		public String companyCode;
		public String productCode;
		public String period;
		public String payout;
		public String paymode;
		public String calcMode;
		public int type;
		/**
		 * Units count, set by the caller before the fee lookup; getResultRow leaves it 0.
		 */
		public int number;
	}

	/**
	 * Not static, so it can only be created through a DataContainer object, as getFeeRange does.
	 * Each low bound starts at 0 and each high bound at 999999999, so when no row matches, the
	 * range stays open.
	 */
	public final class FeeRange {
		public double zfeeLow;
		public double zfeeHigh;
		public double zbeeLow;
		public double zbeeHigh;
		public double extraFeeLow;
		public double extraFeeHigh;
		public double fdbeeLow;
		public double fdbeeHigh;

		public FeeRange() {
			this.zfeeLow = 0.0;
			this.zfeeHigh = 999999999.0;
			this.zbeeLow = 0.0;
			this.zbeeHigh = 999999999.0;
			this.extraFeeLow = 0.0;
			this.extraFeeHigh = 999999999.0;
			this.fdbeeLow = 0.0;
			this.fdbeeHigh = 999999999.0;
		}
	}

	/**
	 * One selectable reminder entry wrapping a policy, with UI flags; Serializable so it can be
	 * passed along with its Policy.
	 */
	public static final class ReminderItem implements Serializable {
		public Policy policy;
		public int index;
		public boolean selected;
		public boolean expanded = false;
		public boolean edited = false;
		public boolean deleted = false;
		public String note = "";

	}

	/**
	 * Row of schedule table 3. The query methods read columns 0 to 16 by position; execute is
	 * stored in a column spelled excute.
	 */
	public static final class ScheduleEvent implements Serializable {
		public long id;
		public String subject;
		/**
		 * yyyy-MM-dd text. Because of the zero padding, the text sort in querySchedules matches
		 * date order.
		 */
		public String date;
		public String startTime;
		public String introduction;
		public String execute;
		public int duration;
		public int score;
		public int cost;
		public int complete;
		/**
		 * The birthday and renewal reminder code sets this to 1, and deleteServiceSchedules
		 * removes only events that have 1.
		 */
		public int isService;
		public long custId;
		public String custName;

		public String eventType;

		public String eventYearly;

		/**
		 * Renewal reminders store the policy number here, and hasScheduleOn matches on it together
		 * with the date to avoid a second event.
		 */
		public String reserve1;

		public String reserve2;
	}

	/**
	 * Settings kept in the sys_param preferences; getSysParams supplies a default for each key
	 * that is missing.
	 */
	public static final class SysParams {
		public float illCoverage;
		public float payRate;
		public float saveRate;
		public float priceRate;
		public float pension;
		public String region;
		public boolean insertProtectDiagram;
		public boolean insertDigitalCard;
	}

	/**
	 * Single profile row of AppDatabase table 6, plus the company codes held in table 7.
	 */
	public static final class UserProfile {
		public long id;
		public String name;
		public String mobile;
		public String workDate;
		public String identCard;
		public String qualiCard;
		public String exhibCard;
		public String company;
		public String province;
		public String city;
		public String introduce;
		public Bitmap pic;
		public String firstActiveCode;
		public String cutActiveCode;
		public String reserve1;
		public String reserve2;
		public ArrayList<String> companyCodes;

		public UserProfile() {
			this.name = "";
			this.mobile = "";
			this.workDate = "";
			this.identCard = "";
			this.qualiCard = "";
			this.exhibCard = "";
			this.company = "";
			this.province = "";
			this.city = "";
			this.introduce = "";

			this.firstActiveCode = "";
			this.cutActiveCode = "";
			this.reserve1 = "";
			this.reserve2 = "";

			// A null list tells saveUserProfile to leave table 7 untouched, while a list, even an
			// empty one, replaces its rows.
			this.companyCodes = null;
		}
	}

	/**
	 * Row of the company table in the product database, read by column position 0 to 9; showState
	 * comes from ShowBool, and 1 or 2 counts as shown.
	 */
	public static final class Company {
		public String id;
		public String code;
		public String name;
		public String shortName;
		public String fullName;
		public String phone;
		public String website;
		public Bitmap icon;
		public int showState;
		public String remark;
	}

	/**
	 * Product row of the safekind table. Which fields get filled depends on the query method and
	 * its flags.
	 */
	public static final class SafeKind implements Serializable {
		public String companyCode;
		public String productCode;
		public String shortName;
		public String fullName;
		/**
		 * The images are not carried when a SafeKind is passed in an Intent.
		 */
		public transient Bitmap icon;
		/**
		 * Never filled by the methods here; getSafeKindIcon returns the title icon as a separate
		 * bitmap instead.
		 */
		public transient Bitmap titleIcon;
		public transient Bitmap hintImage;
		public String ipo;
		public String ipt;
		public String iptm;
		public String ipp;
		public String[] ippExtra;
		public int maleAgeFrom;
		public int maleAgeTo;
		public int femaleAgeFrom;
		public int femaleAgeTo;
		public int n1;
		public float n2;
		public int isSelling;
		public int isHotSelling;
		public int isOnlineSales;
		public String isc;
		public String ipff;
		public String ids;
		public String isr;
		public String phr;
		public String ide;
		public String ipr;
		public float ydbr;
		public String saleStartDate;
		public String saleStopDate;
		public int beeType;
		public double bee;
		public int isShow;
		public int isMain;
		public int ips;
		public double asbrl;
		public double asbrm;
		public double asbrh;

		public SafeKind() {
			// Holds IPP2 to IPP5 in slots 0 to 3; queries that do not select those columns leave
			// all four null.
			this.ippExtra = new String[4];
			// Starts empty, so getSafeKind without loadRates, and the list queries without ISR,
			// leave it as "".
			this.isr = "";
		}
	}

	/**
	 * Used for both AppDatabase table 5 and the sms_sample table in the product database; both
	 * read columns 0 to 4 by position.
	 */
	public static final class SmsSample {
		public long id;
		public int smsType;
		public int titleType;
		public int signType;
		public String content;
	}

	public static final class SmsSign {
		public long id;
		public int type;
		public String text;
	}

	public static final class SmsTitle {
		public long id;
		public int type;
		public String text;
	}

	public static final class SmsType {
		public long id;
		public int type;
		public String text;
	}

	/**
	 * Replaced on every getInstance call; the static preference helpers and getAppVersionName use
	 * it, so they need getInstance to have run first.
	 */
	private static Context appContext;
	/**
	 * One day in milliseconds, used by daysBetween to turn times into day numbers.
	 */
	private static final Long MILLIS_PER_DAY = 86400000L;

	private static int instanceCount = 0;
	/**
	 * Created by the first getInstance call; getCustomerById, getPhotoByName, getCustomerByMobile,
	 * queryCustomerKinds and the product filters reach the data through it.
	 */
	private static DataContainer instance = null;
	private static String pendingText = "";
	private final boolean isDbReady = false;

	private ArrayList<Object> customerCache = null;

	private ArrayList<Object> policyCache = null;

	private ArrayList<Object> scheduleCache = null;
	private ArrayList<Object> companyCache = null;
	private ArrayList<Object> safeKindCache = null;

	private ArrayList<Object> paymodeCache = null;

	private ArrayList<Object> smsSampleCache = null;

	private ArrayList<Object> smsTypeCache = null;

	private ArrayList<Object> smsTitleCache = null;

	/**
	 * Items added by addReminder, at most ten; it stays null until the first add.
	 */
	private ArrayList<Object> reminderList = null;

	private int pendingCount = 0;
	/**
	 * Selects the AppDatabase table used by the static AppDatabase calls that follow each
	 * getDatabase call.
	 */
	private AppDatabase helper = null;

	/**
	 * Held in memory only and set by setAppVersionInfo; nothing here stores it.
	 */
	private AppVersionInfo appVersionInfo = null;

	private int errorCount = 0;

	private Handler handler = null;

	private final Object lock = new Object();

	/**
	 * The context passed to the first getInstance call; all instance methods use it for
	 * preferences, resources and the product database.
	 */
	private Context context = null;

	private DataContainer(Context ctx) {
		this.context = ctx;

		// helper is always null at this point, so each new instance opens its own AppDatabase.
		if (this.helper == null) {
			this.helper = new AppDatabase(this.context);
		}
	}

	/**
	 * appContext changes on every call, but the object, and so the context the instance methods
	 * use, is made only once.
	 */
	public static DataContainer getInstance(Context paramContext) {
		appContext = paramContext;
		if (instance == null) {
			instance = new DataContainer(paramContext);
		}
		return instance;
	}

	/**
	 * Uses appContext, so getInstance must have run; returns null if the package is not found,
	 * where getVersionName returns "".
	 */
	public static String getAppVersionName() {

		String versionName = null;

		try {
			PackageManager manager = appContext.getPackageManager();

			PackageInfo info = manager.getPackageInfo(
					appContext.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Closes only the product database; AppDatabase tables are opened and closed by each call that
	 * uses them.
	 */
	public final void closeDatabase() {
		ProdDatabaseManager.closeDatabase();
	}

	/**
	 * Runs the start-up sequence. It copies the packaged database when the version code changed,
	 * seeds preferences and region data on first run, rebuilds reminder events, then fills missing
	 * name spellings. Later steps read the product database that the copy may have replaced, so
	 * the order must stay.
	 */
	public final void initApp() {
		// The database goes to the app's databases folder; the library file is in the app's
		// native-library folder.
		String dbPath = this.context.getDatabasePath("ipdb.db").getPath();

		// destFile points at this same library path, and a delete of it is attempted after a copy
		// that did not fail.
		String libPath = this.context.getApplicationInfo().nativeLibraryDir + "/libipdb.so";
		InputStream is = null;
		FileOutputStream fos = null;

		File destFile = new File(libPath);
		boolean copyFailed = false;
		try {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"sys_param", 0);

			// Key missing gives 0, so a fresh install counts as changed unless getVersionCode also
			// yields 0.
			int savedVersionCode = prefs.getInt("version_code", 0);

			int currentVersionCode = getVersionCode(this.context);

			boolean versionChanged = (currentVersionCode != savedVersionCode);

			// a new app version ships the product database as a library file; copy it over
			if (versionChanged) {

				// Before the copy, schedule rows whose subject is exactly one of these two texts
				// are removed; neither is the subject insertBirthdaySchedule uses.
				deleteSchedulesBySubject("客户回访");
				deleteSchedulesBySubject("生日提醒");
				is = new FileInputStream(libPath);
				// Opening the output truncates the existing database file, so the old product data
				// is gone from here on even if reading fails.
				fos = new FileOutputStream(dbPath);
				// Copies in 512 KiB chunks; the loop ends when read returns -1 at the end of the
				// file.
				byte[] buffer = new byte[524288];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) > 0) {
					fos.write(buffer, 0, bytesRead);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			copyFailed = true;
		} catch (IOException e) {
			e.printStackTrace();
			copyFailed = true;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// a failed copy keeps the source file and the old version code so it is retried
		if (!copyFailed) {
			// This branch also runs when the version did not change, so the delete attempt and the
			// version write happen on every start that has no IO error.
			try {
				if (destFile.exists()) {
					destFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			int versionCode = getVersionCode(this.context);
			try {
				SharedPreferences prefs = this.context.getSharedPreferences(
						"sys_param", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("version_code", versionCode);
				editor.commit();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		Log.d("DataContainer", "initApp1");

		Log.d("DataContainer", "initApp2");
		Log.d("DataContainer", "initApp3");
		// is_first defaults to true, so seeding repeats on each start until the flag is committed
		// as false at the end of this block.
		boolean isFirst = this.context.getSharedPreferences("sys_param", 0)
				.getBoolean("is_first", true);
		if (isFirst) {

			// Reads five values from a string array resource. The first, second and fifth must be
			// integer text for parseInt, and the third and fourth may be decimals.
			String[] sysParams = this.context.getResources().getStringArray(
					2131361810);
			SysParams params = new SysParams();
			params.illCoverage = Integer.parseInt(sysParams[0]);
			params.payRate = Integer.parseInt(sysParams[1]);
			params.saveRate = Float.parseFloat(sysParams[2]);
			params.priceRate = Float.parseFloat(sysParams[3]);
			params.pension = Integer.parseInt(sysParams[4]);
			// Both insert flags are forced on at first run. region stays null, and
			// SharedPreferences treats a null string as removal, so getSysParams then returns its
			// default region.
			params.insertDigitalCard = true;
			params.insertProtectDiagram = true;
			saveSysParams(params);

			// Needs at least seven ints in the fixed order below; the values go straight to
			// remin_param and are not kept anywhere else.
			int[] renewParams = this.context.getResources()
					.getIntArray(2131361809);
			RenewParams renew = new RenewParams();
			renew.renewFee = renewParams[0];
			renew.birthday = renewParams[1];
			renew.visit = renewParams[2];
			renew.visitS = renewParams[3];
			renew.visitA = renewParams[4];
			renew.visitB = renewParams[5];
			renew.visitC = renewParams[6];
			try {
				SharedPreferences prefs = this.context.getSharedPreferences(
						"remin_param", 0);

				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("renew_fee", renew.renewFee);
				editor.putInt("birthday", renew.birthday);
				editor.putInt("visit", renew.visit);
				editor.putInt("visit_s", renew.visitS);
				editor.putInt("visit_a", renew.visitA);
				editor.putInt("visit_b", renew.visitB);
				editor.putInt("visit_c", renew.visitC);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs after the settings so that it can read companies from the product database that
			// was copied above.
			initRegionData();

			try {
				SharedPreferences prefs = this.context.getSharedPreferences(
						"sys_param", 0);
				SharedPreferences.Editor editor = prefs.edit();
				// A parse or resource error earlier leaves initApp by exception before this
				// commit, so the whole seeding block is tried again on the next start.
				editor.putBoolean("is_first", false);
				editor.commit();
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
		}

		Log.d("DataContainer", "initApp4");

		Log.d("DataContainer", "initApp5");
		// Makes renewal reminders for policies and birthday events for customers whose birthday in
		// the current year is still to come.
		refreshCustomerSchedules();
		Log.d("DataContainer", "initApp6");

		// Runs last so that customers inserted without a spelling still sort by name_spell in
		// queryCustomerKinds.
		fillMissingNameSpell();
	}

	/**
	 * Creates helper only if it is missing, then calls AppDatabase.release; what release frees is
	 * decided inside AppDatabase.
	 */
	public final void releaseHelper() {
		if (this.helper == null) {
			this.helper = new AppDatabase(this.context);
		}
		AppDatabase.release();
	}

	/**
	 * Builds the profile's company codes from the company rows whose name equals the profile
	 * company. When company or province is empty, it first fills a fixed default. It then saves
	 * the profile, and with it table 7, through saveUserProfile.
	 */
	private void initRegionData() {
		UserProfile userProfile = getUserProfile();
		if (userProfile == null) {
			userProfile = new UserProfile();
		}
		if ((userProfile.company == null) || (userProfile.company.equals(""))) {
			userProfile.company = "中国人寿";
		}
		if ((userProfile.province == null) || (userProfile.province.equals(""))) {
			userProfile.province = "安徽省";
		}
		userProfile.companyCodes = new ArrayList<String>();

		// Mode 1 returns every company, shown or not, so the match does not depend on ShowBool.
		ArrayList<Object> companies = queryCompanies(1);
		for (int i = 0; i < companies.size(); i++) {
			Company company = (Company) companies.get(i);
			if (userProfile.company.equals(company.name)) {
				userProfile.companyCodes.add(company.code);
			}
		}
		saveUserProfile(userProfile);
	}

	/**
	 * Loads all schedules, then deletes each event whose subject equals the argument and whose
	 * isService is 1. Each delete opens and closes table 3 on its own.
	 */
	public final void deleteServiceSchedules(String subject) {

		ArrayList<ScheduleEvent> events = querySchedules("");
		for (int i = 0; i < events.size(); i++) {
			ScheduleEvent event = (ScheduleEvent) events.get(i);

			if ((event.subject.equals(subject)) && (event.isService == 1)) {
				deleteSchedule(event);
			}
		}
	}

	/**
	 * Removes every schedule of the customer except birthday greetings and renewal reminders,
	 * which are matched by their exact subject text.
	 */
	public final void deleteCustomerSchedules(CustomerInfo customer) {
		ArrayList<ScheduleEvent> customerSchedules = queryAllSchedulesByCustomer(customer.id);

		for (int i = 0; i < customerSchedules.size(); i++) {
			ScheduleEvent event = (ScheduleEvent) customerSchedules.get(i);

			if ((!event.subject.equals("生日祝贺")) && (!event.subject.equals("续费提醒"))) {

				deleteSchedule(event);
			}
		}
	}

	public final void refreshCustomerSchedules() {
		Calendar todayCal = Calendar.getInstance();
		// Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so todayCal is midnight
		// at the start of today, as insertBirthdaySchedule expects for its comparison.
		todayCal.set(11, 0);
		todayCal.set(12, 0);
		todayCal.set(13, 0);
		todayCal.set(14, 0);
		Date today = new Date();
		// Renewal reminders are written first; each one checks the table for itself through
		// hasScheduleOn.
		refreshPolicyReminders();

		ArrayList<CustomerInfo> customers = queryCustomers2("");
		// All schedules are loaded once and grouped by custId, so the per-customer duplicate check
		// needs no further query. The map is null when no schedule exists, which
		// insertBirthdaySchedule accepts.
		HashMap<Long, ArrayList<ScheduleEvent>> scheduleMap = querySchedulesGroupedByCustomer("");
		for (int i = 0; i < customers.size(); i++) {
			CustomerInfo customer = (CustomerInfo) customers.get(i);

			ArrayList<ScheduleEvent> customerScheduleList = null;
			if (scheduleMap != null) {
				customerScheduleList = (ArrayList<ScheduleEvent>) scheduleMap.get(Long.valueOf(customer.id));
			}

			insertBirthdaySchedule(customerScheduleList, customer, todayCal);
		}
	}

	/**
	 * Adds one birthday greeting event per customer per year. It computes this year's birthday,
	 * moves it back by the configured number of days, and inserts an event on that date unless one
	 * with the same date and subject is already in the given list.
	 */
	public final void insertBirthdaySchedule(
			ArrayList<ScheduleEvent> customerScheduleList,
			CustomerInfo customerInfo, Calendar todayCal) {
		if ((customerInfo.birthday == null) || (customerInfo.birthday.equals(""))) {
			return;
		}
		Date customerBirthday;
		try {
			// parseDateTime returns null both for text it cannot parse and for an empty string,
			// and either result ends the method below.
			customerBirthday = parseDateTime(customerInfo.birthday);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (customerBirthday == null) {
			return;
		}
		CustomerManager manager = CustomerManager.getInstance(this.context);

		Calendar birthdayCal = Calendar.getInstance();
		birthdayCal.setTime(customerBirthday);
		// Field 1 is YEAR: the birthday moves into the current year with month and day kept.
		// Because Calendar is lenient by default, a 29 February birthday in a non-leap year
		// becomes 1 March.
		birthdayCal.set(1, todayCal.get(1));

		// The clone keeps the birthday itself for the upcoming test, while birthdayCal is shifted
		// back to the reminder date.
		Calendar birthdayCalClone = (Calendar) birthdayCal.clone();

		// remind the configured number of days before this year's birthday
		birthdayCal.add(Calendar.DAY_OF_MONTH,
				manager.loadRemindSettings().pageCount * -1);

		// Fields 2 and 5 are MONTH, which is zero-based and so gets +1, and DAY_OF_MONTH. Zero
		// padding makes the string equal the stored yyyy-MM-dd dates. For example, with pageCount
		// 3 and a birthday on day 20, the event lands on day 17 of that month.
		String dateStr = String.valueOf(birthdayCal.get(1))
				+ "-"
				+ String.format("%02d",
						Integer.valueOf(birthdayCal.get(2) + 1))
				+ "-"
				+ String.format("%02d",
						Integer.valueOf(birthdayCal.get(5)));

		// Only birthdays from today onward in this year get an event, and a passed birthday waits
		// for the next year. The reminder date itself may already lie in the past when the
		// birthday is fewer than pageCount days away.
		if (birthdayCalClone.compareTo(todayCal) >= 0) {
			boolean isExist = false;
			if (customerScheduleList != null) {
				Iterator<ScheduleEvent> birthdayEventIt = customerScheduleList
						.iterator();

				while (birthdayEventIt.hasNext()) {
					ScheduleEvent event = (ScheduleEvent) birthdayEventIt.next();

					// The duplicate check needs both the shifted date and the greeting subject;
					// changing pageCount changes the date, so a second event for the same birthday
					// would then be added.
					if ((event.date.equals(dateStr))
							&& (event.subject.equals("生日祝贺"))) {
						isExist = true;

						break;
					}
				}
			}
			if (!isExist) {
				ScheduleEvent birthdayEvent = new ScheduleEvent();
				birthdayEvent.subject = "生日祝贺";
				birthdayEvent.date = dateStr;
				birthdayEvent.startTime = "09:00";
				// The event text shows the birthday as month and day through a MM月dd日 pattern.
				birthdayEvent.introduction = ("别忘了祝贺生日【"
						+ new SimpleDateFormat("MM月dd日").format(customerBirthday) + "】");
				birthdayEvent.execute = "";
				birthdayEvent.complete = 0;
				birthdayEvent.isService = 1;
				birthdayEvent.duration = 30;
				birthdayEvent.custId = customerInfo.id;
				Log.d("DataContainer",
						"================insertSchedule for birthday");
				insertSchedule(birthdayEvent);
			}
		}
	}

	/**
	 * Returns whatever TelephonyManager.getSubscriberId gives for the device, which can be null.
	 */
	public final String getSubscriberId2() {
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService("phone");
		String subscriberId = tm.getSubscriberId();
		return subscriberId;
	}

	/**
	 * Reads every column of table 0 into CustomerInfo objects. The where text is appended without
	 * a leading space, so callers must start it with one, as queryCustomerKinds does with "
	 * WHERE". bank and bank_nub are not read here.
	 */
	private ArrayList<Object> queryCustomers(String where) {
		ArrayList<Object> customers = new ArrayList<Object>();
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[0] + where;
			this.helper.getDatabase(0);
			customers.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {

				CustomerInfo cust = new CustomerInfo();
				cust.id = c.getLong(c.getColumnIndex("_id"));
				int tmpInt = c.getInt(c.getColumnIndex("cust_kind"));
				// low byte holds the kind, the next byte the source
				cust.kind = (tmpInt & 0xFF);

				// Bits 8 to 15 give a first source value; for example cust_kind 258 gives kind 2
				// and source 1. The cust_from read further down then replaces it.
				cust.source = ((tmpInt & 0xFF00) >> 8);
				cust.name = c.getString(c.getColumnIndex("name"));
				cust.nameSpell = c.getString(c.getColumnIndex("name_spell"));
				cust.age = c.getInt(c.getColumnIndex("age"));
				cust.gender = c.getString(c.getColumnIndex("gender"));
				cust.homePhone = c.getString(c.getColumnIndex("hphone"));
				cust.mobile = c.getString(c.getColumnIndex("mobile"));
				cust.custType = c.getString(c.getColumnIndex("cust_type"));
				cust.priority = c.getString(c.getColumnIndex("cust_pri"));
				cust.birthday = c.getString(c.getColumnIndex("birthday"));
				cust.identType = c.getString(c.getColumnIndex("ident_type"));
				cust.identNum = c.getString(c.getColumnIndex("ident_num"));
				cust.education = c.getString(c.getColumnIndex("education"));
				cust.marital = c.getString(c.getColumnIndex("marital"));
				cust.job = c.getString(c.getColumnIndex("job"));
				cust.position = c.getString(c.getColumnIndex("position"));
				cust.company = c.getString(c.getColumnIndex("company"));
				cust.address = c.getString(c.getColumnIndex("addr"));
				// These four columns are read only when present, so tables without them still
				// load, and missing values keep the constructor's empty strings.
				if (c.getColumnIndex("year_income") != -1) {
					cust.yearIncome = (c.getString(c.getColumnIndex("year_income")));
				}
				if (c.getColumnIndex("property") != -1) {
					cust.property = (c.getString(c.getColumnIndex("property")));
				}
				if (c.getColumnIndex("email") != -1) {
					cust.email = (c.getString(c.getColumnIndex("email")));
				}
				if (c.getColumnIndex("qq") != -1) {
					cust.qq = (c.getString(c.getColumnIndex("qq")));
				}
				cust.postcode = c.getString(c.getColumnIndex("postcode"));
				// A null blob leaves headPic null; otherwise the PNG bytes are decoded for every
				// row, which costs memory in long lists.
				byte[] tmpPhoto = c.getBlob(c.getColumnIndex("head_pic"));
				if (tmpPhoto != null) {
					cust.headPic = BitmapFactory.decodeByteArray(tmpPhoto, 0,
							tmpPhoto.length);
				}
				cust.createDate = c.getString(c.getColumnIndex("create_date"));
				cust.refInsurantId = c.getLong(c.getColumnIndex("ref_insurant_id"));
				cust.source = c.getInt(c.getColumnIndex("cust_from"));
				customers.add(cust);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return customers;
	}

	/**
	 * Fills name_spell for customers whose spelling is null or empty, converting the name with
	 * JidUtils.toPinyin. Each row is updated by _id while the cursor over the same table is still
	 * open.
	 */
	private void fillMissingNameSpell() {
		try {
			if (this.helper == null)
				return;
			String sql = "SELECT _id, name, name_spell FROM "
					+ AppDatabase.tableNames[0];
			this.helper.getDatabase(0);
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				String id = c.getString(0);
				String name = c.getString(1);
				String spell = c.getString(2);
				if ((spell != null) && (!spell.equals(""))) {
					continue;
				}
				spell = JidUtils.toPinyin(name);
				ContentValues cv = new ContentValues();
				cv.put("name_spell", spell);
				String[] whereArgs = { String.valueOf(id) };
				AppDatabase.updateRow(0, cv, "_id = ?", whereArgs);
			}

			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Inserts a customer with the caller's id written into _id; insertCustomerAutoId leaves _id
	 * out so the table picks it. It returns 0 if building the values throws, otherwise the result
	 * of AppDatabase.insertRow. extra and the two flags are not stored.
	 */
	public final long insertCustomer(CustomerInfo customer) {
		long rt = 0;
		this.helper.getDatabase(0);
		try {
			ContentValues cv = new ContentValues();
			cv.put("_id", Long.valueOf(customer.id));
			cv.put("cust_kind", Integer.valueOf(customer.kind));
			cv.put("cust_from", Integer.valueOf(customer.source));
			cv.put("name", customer.name);
			cv.put("name_spell", customer.nameSpell);
			cv.put("age", Integer.valueOf(customer.age));
			cv.put("gender", customer.gender);
			cv.put("hphone", customer.homePhone);
			cv.put("mobile", customer.mobile);
			cv.put("cust_type", customer.custType);
			cv.put("cust_pri", customer.priority);
			cv.put("birthday", customer.birthday);
			cv.put("ident_type", customer.identType);
			cv.put("ident_num", customer.identNum);
			cv.put("education", customer.education);
			cv.put("marital", customer.marital);
			cv.put("job", customer.job);
			cv.put("position", customer.position);
			cv.put("company", customer.company);
			cv.put("addr", customer.address);
			cv.put("year_income", customer.yearIncome);
			cv.put("property", customer.property);
			cv.put("email", customer.email);
			cv.put("qq", customer.qq);
			cv.put("bank", customer.bank);
			cv.put("bank_nub", customer.bankNumber);
			cv.put("postcode", customer.postcode);
			// PNG is lossless, so the quality value 100 has no effect. With no photo the head_pic
			// column is left out of the insert.
			if (customer.headPic != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				customer.headPic.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bb = baos.toByteArray();
				cv.put("head_pic", bb);
			}
			cv.put("create_date", customer.createDate);
			cv.put("ref_insurant_id", Long.valueOf(customer.refInsurantId));
			rt = AppDatabase.insertRow(0, cv);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
		return rt;
	}

	/**
	 * Same columns as insertCustomer but without _id, so the table assigns a new id, which this
	 * method returns through insertRow.
	 */
	public final long insertCustomerAutoId(CustomerInfo customer) {
		long rt = 0;
		this.helper.getDatabase(0);
		try {
			ContentValues cv = new ContentValues();

			cv.put("cust_kind", Integer.valueOf(customer.kind));
			cv.put("cust_from", Integer.valueOf(customer.source));
			cv.put("name", customer.name);
			cv.put("name_spell", customer.nameSpell);
			cv.put("age", Integer.valueOf(customer.age));
			cv.put("gender", customer.gender);
			cv.put("hphone", customer.homePhone);
			cv.put("mobile", customer.mobile);
			cv.put("cust_type", customer.custType);
			cv.put("cust_pri", customer.priority);
			cv.put("birthday", customer.birthday);
			cv.put("ident_type", customer.identType);
			cv.put("ident_num", customer.identNum);
			cv.put("education", customer.education);
			cv.put("marital", customer.marital);
			cv.put("job", customer.job);
			cv.put("position", customer.position);
			cv.put("company", customer.company);
			cv.put("addr", customer.address);
			cv.put("year_income", customer.yearIncome);
			cv.put("property", customer.property);
			cv.put("email", customer.email);
			cv.put("qq", customer.qq);
			cv.put("bank", customer.bank);
			cv.put("bank_nub", customer.bankNumber);
			cv.put("postcode", customer.postcode);
			if (customer.headPic != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				customer.headPic.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bb = baos.toByteArray();
				cv.put("head_pic", bb);
			}
			cv.put("create_date", customer.createDate);
			cv.put("ref_insurant_id", Long.valueOf(customer.refInsurantId));
			rt = AppDatabase.insertRow(0, cv);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
		return rt;
	}

	/**
	 * Deletes only the customer row. Its schedules stay unless deleteSchedulesByCustomer or
	 * deleteCustomerSchedules is also called, and its policies stay as well.
	 */
	public final void deleteCustomer(CustomerInfo customer) {
		try {
			this.helper.getDatabase(0);
			String where = "_id=" + customer.id;
			// deleteRows acts on the table chosen by the getDatabase call just before it.
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void deleteCustomerById(long customerId) {
		try {
			this.helper.getDatabase(0);
			String where = "_id=" + customerId;
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the customer row with the same _id. A null headPic leaves the stored photo
	 * unchanged rather than clearing it, and create_date is not rewritten.
	 */
	public final void updateCustomer(CustomerInfo customer) {
		this.helper.getDatabase(0);
		try {
			ContentValues cv = new ContentValues();

			cv.put("cust_kind", Integer.valueOf(customer.kind));
			cv.put("cust_from", Integer.valueOf(customer.source));
			cv.put("name", customer.name);
			cv.put("name_spell", customer.nameSpell);
			cv.put("age", Integer.valueOf(customer.age));
			cv.put("gender", customer.gender);
			cv.put("hphone", customer.homePhone);
			cv.put("mobile", customer.mobile);
			cv.put("cust_type", customer.custType);
			cv.put("cust_pri", customer.priority);
			cv.put("birthday", customer.birthday);
			cv.put("ident_type", customer.identType);
			cv.put("ident_num", customer.identNum);
			cv.put("education", customer.education);
			cv.put("marital", customer.marital);
			cv.put("job", customer.job);
			cv.put("position", customer.position);
			cv.put("company", customer.company);
			cv.put("addr", customer.address);
			cv.put("year_income", customer.yearIncome);
			cv.put("property", customer.property);
			cv.put("email", customer.email);
			cv.put("qq", customer.qq);
			cv.put("bank", customer.bank);
			cv.put("bank_nub", customer.bankNumber);
			cv.put("postcode", customer.postcode);
			if (customer.headPic != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				customer.headPic.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bb = baos.toByteArray();
				cv.put("head_pic", bb);
			}
			String[] whereArgs = { String.valueOf(customer.id) };
			cv.put("ref_insurant_id", Long.valueOf(customer.refInsurantId));
			AppDatabase.updateRow(0, cv, "_id = ?", whereArgs);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
	}

	/**
	 * Goes through the singleton, so getInstance must have run. Returns the first matching row or
	 * null.
	 */
	public static CustomerInfo getCustomerById(long customerId) {
		String where = " WHERE _id=" + customerId;
		ArrayList<Object> list = instance.queryCustomerList(where);
		CustomerInfo customer = null;
		if ((list != null) && (list.size() != 0)) {
			customer = (CustomerInfo) list.get(0);
		}
		return customer;
	}

	public static Bitmap getPhotoByName(String param) {
		// sqlEscapeString quotes the value. String.valueOf turns a null name into the text null,
		// which is then matched literally.
		String where = " WHERE name=" + DatabaseUtils.sqlEscapeString(String.valueOf(param));
		ArrayList<Object> customers = instance.queryCustomerList(where);
		CustomerInfo info = null;
		if ((customers != null) && (customers.size() != 0)) {
			info = (CustomerInfo) customers.get(0);
		}

		return (info == null) ? null : info.headPic;
	}

	/**
	 * Returns the first customer whose mobile equals the value exactly, or null; the value is
	 * quoted the same way as in getPhotoByName.
	 */
	public static CustomerInfo getCustomerByMobile(String mobile) {
		CustomerInfo customer = null;

		String where = " WHERE mobile=" + DatabaseUtils.sqlEscapeString(String.valueOf(mobile));
		ArrayList<Object> list = instance.queryCustomerList(where);
		if ((list != null) && (list.size() != 0)) {
			customer = (CustomerInfo) list.get(0);
		}

		return customer;
	}

	/**
	 * Unlike queryCustomers, this adds a space before the where text and also reads bank and
	 * bank_nub. It returns null only when helper is null, otherwise a list that may be empty.
	 */
	public final ArrayList<Object> queryCustomerList(String where) {
		ArrayList<Object> customers = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[0] + " " + where;
			this.helper.getDatabase(0);
			customers = new ArrayList<Object>();
			customers.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {

				CustomerInfo cust = new CustomerInfo();
				cust.id = c.getLong(c.getColumnIndex("_id"));
				int tmpInt = c.getInt(c.getColumnIndex("cust_kind"));
				cust.kind = (tmpInt & 0xFF);

				cust.source = ((tmpInt & 0xFF00) >> 8);
				cust.name = c.getString(c.getColumnIndex("name"));
				cust.nameSpell = c.getString(c.getColumnIndex("name_spell"));
				cust.age = c.getInt(c.getColumnIndex("age"));
				cust.gender = c.getString(c.getColumnIndex("gender"));
				cust.homePhone = c.getString(c.getColumnIndex("hphone"));
				cust.mobile = c.getString(c.getColumnIndex("mobile"));
				cust.custType = c.getString(c.getColumnIndex("cust_type"));
				cust.priority = c.getString(c.getColumnIndex("cust_pri"));
				cust.birthday = c.getString(c.getColumnIndex("birthday"));
				cust.identType = c.getString(c.getColumnIndex("ident_type"));
				cust.identNum = c.getString(c.getColumnIndex("ident_num"));
				cust.education = c.getString(c.getColumnIndex("education"));
				cust.marital = c.getString(c.getColumnIndex("marital"));
				cust.job = c.getString(c.getColumnIndex("job"));
				cust.position = c.getString(c.getColumnIndex("position"));
				cust.company = c.getString(c.getColumnIndex("company"));
				cust.address = c.getString(c.getColumnIndex("addr"));
				if (c.getColumnIndex("year_income") != -1) {
					cust.yearIncome = (c.getString(c.getColumnIndex("year_income")));
				}
				if (c.getColumnIndex("property") != -1) {
					cust.property = (c.getString(c.getColumnIndex("property")));
				}
				if (c.getColumnIndex("email") != -1) {
					cust.email = (c.getString(c.getColumnIndex("email")));
				}
				if (c.getColumnIndex("qq") != -1) {
					cust.qq = (c.getString(c.getColumnIndex("qq")));
				}
				if (c.getColumnIndex("bank") != -1) {
					cust.bank = (c.getString(c.getColumnIndex("bank")));
				}
				if (c.getColumnIndex("bank_nub") != -1) {
					cust.bankNumber = (c.getString(c.getColumnIndex("bank_nub")));
				}
				cust.postcode = c.getString(c.getColumnIndex("postcode"));
				byte[] tmpPhoto = c.getBlob(c.getColumnIndex("head_pic"));
				if (tmpPhoto != null) {
					cust.headPic = BitmapFactory.decodeByteArray(tmpPhoto, 0,
							tmpPhoto.length);
				}
				cust.createDate = c.getString(c.getColumnIndex("create_date"));
				cust.refInsurantId = c.getLong(c.getColumnIndex("ref_insurant_id"));
				cust.source = c.getInt(c.getColumnIndex("cust_from"));
				customers.add(cust);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return customers;
	}

	/**
	 * Same mapping as queryCustomerList but returns a typed list and does not read bank or
	 * bank_nub; refreshCustomerSchedules calls it with "" to load every customer.
	 */
	public final ArrayList<CustomerInfo> queryCustomers2(String where) {
		ArrayList<CustomerInfo> customers = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[0] + " " + where;
			this.helper.getDatabase(0);
			customers = new ArrayList<CustomerInfo>();
			customers.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {

				CustomerInfo cust = new CustomerInfo();
				cust.id = c.getLong(c.getColumnIndex("_id"));
				int tmpInt = c.getInt(c.getColumnIndex("cust_kind"));
				cust.kind = (tmpInt & 0xFF);

				cust.source = ((tmpInt & 0xFF00) >> 8);
				cust.name = c.getString(c.getColumnIndex("name"));
				cust.nameSpell = c.getString(c.getColumnIndex("name_spell"));
				cust.age = c.getInt(c.getColumnIndex("age"));
				cust.gender = c.getString(c.getColumnIndex("gender"));
				cust.homePhone = c.getString(c.getColumnIndex("hphone"));
				cust.mobile = c.getString(c.getColumnIndex("mobile"));
				cust.custType = c.getString(c.getColumnIndex("cust_type"));
				cust.priority = c.getString(c.getColumnIndex("cust_pri"));
				cust.birthday = c.getString(c.getColumnIndex("birthday"));
				cust.identType = c.getString(c.getColumnIndex("ident_type"));
				cust.identNum = c.getString(c.getColumnIndex("ident_num"));
				cust.education = c.getString(c.getColumnIndex("education"));
				cust.marital = c.getString(c.getColumnIndex("marital"));
				cust.job = c.getString(c.getColumnIndex("job"));
				cust.position = c.getString(c.getColumnIndex("position"));
				cust.company = c.getString(c.getColumnIndex("company"));
				cust.address = c.getString(c.getColumnIndex("addr"));
				if (c.getColumnIndex("year_income") != -1) {
					cust.yearIncome = (c.getString(c.getColumnIndex("year_income")));
				}
				if (c.getColumnIndex("property") != -1) {
					cust.property = (c.getString(c.getColumnIndex("property")));
				}
				if (c.getColumnIndex("email") != -1) {
					cust.email = (c.getString(c.getColumnIndex("email")));
				}
				if (c.getColumnIndex("qq") != -1) {
					cust.qq = (c.getString(c.getColumnIndex("qq")));
				}
				cust.postcode = c.getString(c.getColumnIndex("postcode"));
				byte[] tmpPhoto = c.getBlob(c.getColumnIndex("head_pic"));
				if (tmpPhoto != null) {
					cust.headPic = BitmapFactory.decodeByteArray(tmpPhoto, 0,
							tmpPhoto.length);
				}
				cust.createDate = c.getString(c.getColumnIndex("create_date"));
				cust.refInsurantId = c.getLong(c.getColumnIndex("ref_insurant_id"));
				cust.source = c.getInt(c.getColumnIndex("cust_from"));
				customers.add(cust);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return customers;
	}

	/**
	 * Inserts a new policy row and lets the table assign _id; nothing is returned, so callers that
	 * need the id have to read the row back.
	 */
	public final void insertPolicy(Policy policy) {
		this.helper.getDatabase(1);
		try {
			ContentValues cv = new ContentValues();
			cv.put("pid", policy.policyNo);
			cv.put("date", policy.date);
			cv.put("inc", policy.companyCode);
			cv.put("inn", policy.productName);
			cv.put("period", policy.period);
			cv.put("payout", policy.payout);
			cv.put("paymode", policy.paymode);
			cv.put("ia", Double.valueOf(policy.insuredAmount));
			cv.put("number", Float.valueOf(policy.number));
			cv.put("pre", Double.valueOf(policy.premium));
			cv.put("lpd", policy.lastPayDate);
			cv.put("npd", policy.nextPayDate);
			cv.put("pt", Integer.valueOf(policy.payTimes));
			cv.put("apt", Integer.valueOf(policy.allPayTimes));
			cv.put("ps", Integer.valueOf(policy.status));
			cv.put("inb", Double.valueOf(policy.inb));
			cv.put("dia", Double.valueOf(policy.dia));
			cv.put("aia", Double.valueOf(policy.aia));
			cv.put("dyia", Double.valueOf(policy.dyia));
			cv.put("ddia", Double.valueOf(policy.ddia));
			cv.put("in_class", policy.inClass);
			cv.put("operate", policy.operate);
			cv.put("operate_comments", policy.operateComments);

			cv.put("ex_premium", policy.exPremium);
			cv.put("db_coverage", policy.dbCoverage);
			cv.put("yw_coverage", policy.ywCoverage);
			cv.put("special", Integer.valueOf(policy.special));

			cv.put("insured_relate", Long.valueOf(policy.insuredRelate));
			cv.put("ref_insurant_id", Long.valueOf(policy.refInsurantId));
			cv.put("ref_insured_id", Long.valueOf(policy.refInsuredId));

			cv.put("base_coverage", Double.valueOf(policy.baseCoverage));
			cv.put("base_premium", Double.valueOf(policy.basePremium));

			cv.put("last_insure_date", policy.lastInsureDate);
			AppDatabase.insertRow(1, cv);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
	}

	/**
	 * Deletes only the policy row; renewal reminder events keyed by its number in reserve1 stay in
	 * the schedule table.
	 */
	public final void deletePolicy(Policy policy) {
		try {
			this.helper.getDatabase(1);
			String where = "_id=" + policy.id;
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the row with the policy's _id. The refresh methods call it to save status changes.
	 */
	public final void updatePolicy(Policy policy) {
		this.helper.getDatabase(1);
		try {
			ContentValues cv = new ContentValues();
			cv.put("pid", policy.policyNo);
			cv.put("date", policy.date);
			cv.put("inc", policy.companyCode);
			cv.put("inn", policy.productName);
			cv.put("period", policy.period);
			cv.put("payout", policy.payout);
			cv.put("paymode", policy.paymode);
			cv.put("ia", Double.valueOf(policy.insuredAmount));
			cv.put("number", Float.valueOf(policy.number));
			cv.put("pre", Double.valueOf(policy.premium));
			cv.put("lpd", policy.lastPayDate);
			cv.put("npd", policy.nextPayDate);
			cv.put("pt", Integer.valueOf(policy.payTimes));
			cv.put("apt", Integer.valueOf(policy.allPayTimes));
			cv.put("ps", Integer.valueOf(policy.status));
			cv.put("inb", Double.valueOf(policy.inb));
			cv.put("dia", Double.valueOf(policy.dia));
			cv.put("aia", Double.valueOf(policy.aia));
			cv.put("dyia", Double.valueOf(policy.dyia));
			cv.put("ddia", Double.valueOf(policy.ddia));
			cv.put("in_class", policy.inClass);
			cv.put("operate", policy.operate);
			cv.put("operate_comments", policy.operateComments);
			cv.put("insured_relate", Long.valueOf(policy.insuredRelate));
			cv.put("ref_insurant_id", Long.valueOf(policy.refInsurantId));
			cv.put("ref_insured_id", Long.valueOf(policy.refInsuredId));

			cv.put("base_coverage", Double.valueOf(policy.baseCoverage));
			cv.put("base_premium", Double.valueOf(policy.basePremium));

			cv.put("last_insure_date", policy.lastInsureDate);
			String[] whereArgs = { String.valueOf(policy.id) };
			AppDatabase.updateRow(1, cv, "_id = ?", whereArgs);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
	}

	/**
	 * Returns policies where the customer is on either side, matched by ref_insurant_id or
	 * ref_insured_id. Returns null when customer or helper is null. exPremium, dbCoverage,
	 * ywCoverage and special keep their defaults because those columns are not read here.
	 */
	public final ArrayList<Object> queryPoliciesByCustomer(CustomerInfo customer) {
		ArrayList<Object> policies = null;
		if ((this.helper != null) && (customer != null)) {

			String sql = "SELECT * FROM "
					+ AppDatabase.tableNames[1]
					+ " WHERE ref_insurant_id="
					+ customer.id
					+ " OR ref_insured_id=" + customer.id;
			this.helper.getDatabase(1);
			policies = new ArrayList<Object>();
			policies.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				Policy policy = new Policy();
				policy.id = c.getLong(0);
				policy.policyNo = c.getString(1);
				policy.date = c.getString(2);
				policy.companyCode = c.getString(3);
				policy.productName = c.getString(4);
				policy.period = c.getString(5);
				policy.payout = c.getString(6);
				policy.paymode = c.getString(7);
				policy.insuredAmount = c.getDouble(8);
				policy.number = c.getInt(9);
				policy.premium = c.getDouble(10);
				policy.lastPayDate = c.getString(11);
				policy.nextPayDate = c.getString(12);
				policy.payTimes = c.getInt(13);
				policy.allPayTimes = c.getInt(14);
				policy.status = c.getInt(15);
				policy.inb = c.getDouble(16);
				policy.dia = c.getDouble(17);
				policy.aia = c.getDouble(18);
				policy.dyia = c.getDouble(19);
				policy.ddia = c.getDouble(20);
				policy.inClass = c.getString(21);
				policy.operate = c.getString(22);
				policy.operateComments = c.getString(23);
				policy.insuredRelate = c.getLong(24);
				policy.refInsurantId = c.getLong(25);
				policy.refInsuredId = c.getLong(26);
				policy.baseCoverage = c.getDouble(27);
				policy.basePremium = c.getDouble(28);
				policy.lastInsureDate = c.getString(29);
				policies.add(policy);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return policies;
	}

	public final void refreshPolicyReminders() {
		// Loads every policy. Each change below works on these in-memory copies, and updatePolicy
		// saves only the regular-payment branch.
		ArrayList<Object> policies = queryPolicies("");

		Calendar todayCal = Calendar.getInstance();
		todayCal.set(11, 0);
		todayCal.set(12, 0);
		todayCal.set(13, 0);
		todayCal.set(14, 0);
		// The list holds only Policy objects from queryPolicies, so the raw cast lets the loop use
		// the typed element.
		for (Policy policy : (ArrayList<Policy>) (ArrayList) policies) {
			// status 4 means the policy has already expired
			if (policy.status != 4) {
				// parseDateTimeStrict needs the time part, hence the added 00:00:00. A null or
				// badly formed date yields null, and the policy is skipped.
				Date startDate = parseDateTimeStrict(policy.date + " "
						+ "00:00:00");
				if (startDate == null) {
					continue;
				}
				Calendar signCal = Calendar.getInstance();
				signCal.setTime(startDate);
				Date endDate = parseDateTimeStrict(policy.lastInsureDate + " " + "00:00:00");
				if (endDate == null) {
					continue;
				}
				Calendar endCal = Calendar.getInstance();
				endCal.setTime(endDate);
				// Period text with a one-year, day or month marker counts as short term, and such
				// a policy gets no renewal reminder.
				if ((policy.period.contains("1年"))
						|| (policy.period.contains("天"))
						|| (policy.period.contains("月"))) {
					// short-term policies only change their status in memory
					if ((policy.status == 0)
							&& (todayCal.compareTo(endCal) != -1)) {
						policy.status = 1;
					}
				} else {
					// Period is long-term, but paymode text with a single-payment marker means no
					// further payments. Reaching the end date sets status 4 in memory without
					// calling updatePolicy.
					if ((policy.paymode.contains("趸")) || (policy.paymode.contains("一次"))
							|| (policy.paymode.contains("1次"))) {
						if ((todayCal.compareTo(endCal) != -1) && (policy.status != 4)) {
							policy.status = 4;
							policy.operate = "满期终止";
						}
					} else {
						boolean statusChanged = false;
						int thisYear = todayCal.get(1);
						int startYear = signCal.get(1);
						// a payment more than 60 days overdue marks the policy as lapsed
						Calendar payMin = Calendar.getInstance();
						// payMin is the due date of the next payment plus 60 days. For example,
						// with payTimes 2 it is the start day two years on, plus 60 days, and from
						// the next day a status-0 policy becomes 1.
						payMin.setTime(startDate);
						payMin.add(1, policy.payTimes);
						payMin.set(11, 0);
						payMin.set(12, 0);
						payMin.set(13, 0);
						payMin.add(5, 60);
						// Compares against the end date first, so an ended policy becomes 4 even
						// when its payment is also overdue.
						if (todayCal.compareTo(endCal) != -1) {
							if (policy.status != 4) {
								policy.status = 4;
								policy.operate = "满期终止";
								statusChanged = true;
							}
						} else if (todayCal.after(payMin)) {
							if (policy.status == 0) {
								statusChanged = true;
								policy.status = 1;
							}
						}
						// Only this branch writes the row; the status flags set in the other
						// branches exist only in this loop.
						if (statusChanged) {
							updatePolicy(policy);
						}
					}
					// Both single-payment and regular long-term policies get a renewal reminder.
					// It is dated pageSize days before the next due date, and unlike
					// refreshPolicyReminder, a past date is not skipped.
					CustomerManager manager = CustomerManager.getInstance(this.context);

					Calendar reminderCal = Calendar.getInstance();

					reminderCal.setTime(startDate);

					reminderCal.add(1, policy.payTimes);

					reminderCal.add(5, manager.loadRemindSettings().pageSize * -1);

					// For example, with pageSize 15 and a start on day 20, the reminder for
					// payTimes 3 falls on day 5 of the same month three years after the start.
					String dateStr = String.valueOf(reminderCal.get(1))
							+ "-"
							+ String.format("%02d",
									Integer.valueOf(reminderCal.get(2) + 1))
							+ "-"
							+ String.format("%02d",
									Integer.valueOf(reminderCal.get(5)));
					// The duplicate check matches policy number and date in any subject, so a
					// policy gets at most one event per date.
					if (!hasScheduleOn(policy.policyNo, dateStr)) {
						ScheduleEvent event = new ScheduleEvent();
						event.subject = "续费提醒";
						event.date = dateStr;
						event.startTime = "09:00";
						StringBuilder tmpBuf = new StringBuilder();
						tmpBuf.append("保单尾号");
						// Keeps only the last four characters of a longer policy number.
						if (policy.policyNo.length() > 4) {
							tmpBuf.append(policy.policyNo
									.substring(policy.policyNo.length() - 4));
						} else {
							tmpBuf.append(policy.policyNo);
						}
						tmpBuf.append("第");
						tmpBuf.append(policy.payTimes + 1);
						tmpBuf.append("期保费");
						// premium is a double, so the text shows a decimal part, such as 1200.0.
						tmpBuf.append(policy.premium);
						tmpBuf.append("元");
						event.introduction = tmpBuf.toString();
						event.execute = "";
						event.complete = 0;
						event.isService = 1;
						event.duration = 30;
						// The event belongs to the customer in refInsurantId, so it appears in
						// that customer's schedule queries.
						event.custId = policy.refInsurantId;
						event.reserve1 = policy.policyNo;
						insertSchedule(event);
					}
				}
			}
		}
	}

	/**
	 * Works out the status and reminder for one policy, in the same way as the loop in
	 * refreshPolicyReminders. Status changes stay on the passed object, so the caller must save
	 * them. Here a regular policy that is neither ended nor overdue is also reset to 0 unless it
	 * is 4.
	 */
	public final void refreshPolicyReminder(Policy policy) {
		Calendar todayCal = Calendar.getInstance();
		todayCal.set(11, 0);
		todayCal.set(12, 0);
		todayCal.set(13, 0);
		todayCal.set(14, 0);
		Date startDate = parseDateTimeStrict(policy.date + " " + "00:00:00");
		if (startDate == null) {
			return;
		}
		Calendar signCal = Calendar.getInstance();
		signCal.setTime(startDate);
		Date endDate = parseDateTimeStrict(policy.lastInsureDate + " " + "00:00:00");
		if (endDate == null) {
			return;
		}
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endDate);

		if ((policy.period.contains("1年")) || (policy.period.contains("天"))
				|| (policy.period.contains("月"))) {
			if ((policy.status == 0) && (todayCal.compareTo(endCal) != -1)) {
				policy.status = 1;
			}
		} else {
			if ((policy.paymode.contains("趸")) || (policy.paymode.contains("一次"))
					|| (policy.paymode.contains("1次"))) {
				if ((todayCal.compareTo(endCal) != -1) && (policy.status != 4)) {
					policy.status = 4;
					policy.operate = "满期终止";
				}
			} else {

				int thisYear = todayCal.get(1);

				int startYear = signCal.get(1);

				Calendar payMin = Calendar.getInstance();
				payMin.setTime(startDate);
				payMin.add(1, policy.payTimes);

				payMin.set(11, 0);
				payMin.set(12, 0);
				payMin.set(13, 0);
				payMin.add(5, 60);
				if (todayCal.compareTo(endCal) != -1) {
					if (policy.status != 4) {
						policy.status = 4;
						policy.operate = "满期终止";
					}
				} else if (todayCal.after(payMin)) {
					if (policy.status == 0) {
						policy.status = 1;
					}
				} else if (policy.status != 4) {
					policy.status = 0;
				}
			}
			CustomerManager manager = CustomerManager.getInstance(this.context);

			Calendar reminderCal = Calendar.getInstance();

			reminderCal.setTime(startDate);

			reminderCal.add(1, policy.payTimes);
			reminderCal.add(5, manager.loadRemindSettings().pageSize * -1);

			String dateStr = String.valueOf(reminderCal.get(1))
					+ "-"
					+ String.format("%02d", Integer.valueOf(reminderCal.get(2) + 1))
					+ "-"
					+ String.format("%02d", Integer.valueOf(reminderCal.get(5)));
			// Unlike the batch refresh, an event is added only when the reminder date is today or
			// later.
			if ((reminderCal.compareTo(todayCal) >= 0)
					&& (!hasScheduleOn(policy.policyNo, dateStr))) {
				ScheduleEvent event = new ScheduleEvent();
				event.subject = "续费提醒";
				event.date = dateStr;
				event.startTime = "09:00";
				StringBuilder tmpBuf = new StringBuilder();
				tmpBuf.append("保单尾号");
				if (policy.policyNo.length() > 4) {
					tmpBuf.append(policy.policyNo.substring(policy.policyNo.length() - 4));
				} else {
					tmpBuf.append(policy.policyNo);
				}
				tmpBuf.append("第");
				tmpBuf.append(policy.payTimes + 1);
				tmpBuf.append("期保费");
				tmpBuf.append(policy.premium);
				tmpBuf.append("元");
				event.introduction = tmpBuf.toString();
				event.execute = "";
				event.complete = 0;
				event.isService = 1;
				event.duration = 30;
				event.custId = policy.refInsurantId;
				event.reserve1 = policy.policyNo;
				insertSchedule(event);
			}
		}
	}

	/**
	 * Keeps one row per UID and Menu_ID pair in table 20. The first use inserts the row with
	 * CreateTime set. Later uses update Score, Evaluation and LastLoginTimes and either replace or
	 * add to Number.
	 */
	public final void saveUserHabit(UserHabitStatistic.UserHabit appUsage) {
		this.helper.getDatabase(20);
		String sql = "SELECT Number FROM " + AppDatabase.tableNames[20]
				+ " WHERE UID=" + DatabaseUtils.sqlEscapeString(String.valueOf(appUsage.uid))
				+ " AND Menu_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(appUsage.menuId));
		Cursor c = AppDatabase.rawQuery(sql);
		if ((c != null) && (c.moveToNext())) {
			int dbver = c.getInt(0);
			ContentValues cv = new ContentValues();
			// totals are replaced, every other counter is accumulated
			if ((appUsage.menuId.equals("Node_FLMCustom_CustomerCount"))
					|| (appUsage.menuId.equals("Node_FLMGroup_FriendsCount"))
					|| (appUsage.menuId.equals("Node_SLMGFB_TotalPremium"))) {
				// For these three total menus, a stored 5 with number 3 becomes 3; for any other
				// menu it becomes 8.
				cv.put("Number", Integer.valueOf(appUsage.number));
			} else {
				cv.put("Number",
						Integer.valueOf(dbver
								+ appUsage.number));
			}
			cv.put("Score", Integer.valueOf(appUsage.score));
			cv.put("Evaluation", appUsage.evaluation);
			cv.put("LastLoginTimes", appUsage.lastUseTime);

			String[] whereArgs = { String.valueOf(appUsage.uid),
					String.valueOf(appUsage.menuId) };
			AppDatabase.updateRow(20, cv,
					"UID = ? AND Menu_ID = ?", whereArgs);
			c.close();
		} else {
			try {
				ContentValues cv = new ContentValues();
				String curDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");

				cv.put("UID", appUsage.uid);
				cv.put("Menu_ID", appUsage.menuId);
				cv.put("Number", Integer.valueOf(appUsage.number));

				cv.put("Score", Integer.valueOf(appUsage.score));
				cv.put("Evaluation", appUsage.evaluation);
				cv.put("LastLoginTimes", appUsage.lastUseTime);
				cv.put("CreateTime", curDate);
				AppDatabase.insertRow(20, cv);
			} catch (Exception e1) {
				e1.printStackTrace();

			}
		}
		AppDatabase.close();
	}

	/**
	 * Returns every row of table 20 as UserHabit objects, or an empty list when there are none.
	 */
	public final ArrayList<UserHabitStatistic.UserHabit> getUserHabits() {
		ArrayList<UserHabitStatistic.UserHabit> des = new ArrayList<UserHabitStatistic.UserHabit>();
		String sql = "SELECT * FROM " + AppDatabase.tableNames[20];
		this.helper.getDatabase(20);
		Cursor c = AppDatabase.rawQuery(sql);
		while ((c != null) && (c.moveToNext())) {
			UserHabitStatistic.UserHabit st = new UserHabitStatistic.UserHabit();
			st.uid = c.getString(c.getColumnIndex("UID"));
			st.menuId = c.getString(c.getColumnIndex("Menu_ID"));
			st.number = c.getInt(c.getColumnIndex("Number"));
			st.score = c.getInt(c.getColumnIndex("Score"));
			st.evaluation = c.getString(c.getColumnIndex("Evaluation"));
			st.lastUseTime = c.getString(c.getColumnIndex("LastLoginTimes"));
			st.createTime = c.getString(c.getColumnIndex("CreateTime"));
			des.add(st);
		}

		return des;
	}

	/**
	 * Empties table 20, so every counter restarts from its next saveUserHabit call.
	 */
	public final void clearUserHabits() {
		try {
			this.helper.getDatabase(20);
			this.helper.deleteAllRows();
			AppDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any schedule row has this policy number in reserve1 and exactly this date text;
	 * the subject is not checked.
	 */
	private boolean hasScheduleOn(String policyNo, String dateStr) {
		boolean hasSchedule = false;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[3]
					+ " WHERE reserve1=" + DatabaseUtils.sqlEscapeString(String.valueOf(policyNo))
					+ " AND date=" + DatabaseUtils.sqlEscapeString(String.valueOf(dateStr));
			this.helper.getDatabase(3);
			Cursor c = AppDatabase.rawQuery(sql);
			if ((c != null) && (c.moveToNext())) {
				hasSchedule = true;
				c.close();
				AppDatabase.close();
			} else {
				if (c != null) {
					c.close();
				}
				AppDatabase.close();
			}
		}
		return hasSchedule;
	}

	/**
	 * Counts whole days apart as the absolute difference of epoch-day numbers from integer
	 * division, so days are cut at UTC midnight, not local midnight. For example, 23:00 and 01:00
	 * on either side of UTC midnight give 1, while 00:30 and 23:30 of one UTC day give 0.
	 */
	public static long daysBetween(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();

		Calendar cal2 = Calendar.getInstance();

		cal1.setTime(date1);
		cal2.setTime(date2);

		long time1 = cal1.getTime().getTime();
		long time2 = cal2.getTime().getTime();
		long between_days = time1 / MILLIS_PER_DAY.longValue()
				- time2 / MILLIS_PER_DAY.longValue();

		return Math.abs(between_days);
	}

	/**
	 * Appends the where text after a space. Returns null when helper is null, otherwise every
	 * matching policy, including the optional columns when present.
	 */
	public final ArrayList<Object> queryPolicies(String where) {
		ArrayList<Object> policies = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[1] + " " + where;
			this.helper.getDatabase(1);
			policies = new ArrayList<Object>();
			policies.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				Policy policy = new Policy();
				policy.id = c.getLong(0);
				policy.policyNo = c.getString(1);
				policy.date = c.getString(2);
				policy.companyCode = c.getString(3);
				policy.productName = c.getString(4);
				policy.period = c.getString(5);
				policy.payout = c.getString(6);
				policy.paymode = c.getString(7);
				policy.insuredAmount = c.getDouble(8);
				policy.number = c.getInt(9);
				policy.premium = c.getDouble(10);
				policy.lastPayDate = c.getString(11);
				policy.nextPayDate = c.getString(12);
				policy.payTimes = c.getInt(13);
				policy.allPayTimes = c.getInt(14);
				policy.status = c.getInt(15);
				policy.inb = c.getDouble(16);
				policy.dia = c.getDouble(17);
				policy.aia = c.getDouble(18);
				policy.dyia = c.getDouble(19);
				policy.ddia = c.getDouble(20);
				policy.inClass = c.getString(21);
				policy.operate = c.getString(22);
				policy.operateComments = c.getString(23);
				policy.insuredRelate = c.getLong(24);
				policy.refInsurantId = c.getLong(25);
				policy.refInsuredId = c.getLong(26);
				policy.baseCoverage = c.getDouble(27);
				policy.basePremium = c.getDouble(28);
				policy.lastInsureDate = c.getString(29);
				if (c.getColumnIndex("ex_premium") != -1) {
					policy.exPremium = c.getString(c.getColumnIndex("ex_premium"));
				}
				if (c.getColumnIndex("db_coverage") != -1) {
					policy.dbCoverage = c.getString(c.getColumnIndex("db_coverage"));
				}
				if (c.getColumnIndex("yw_coverage") != -1) {
					policy.ywCoverage = c.getString(c.getColumnIndex("yw_coverage"));
				}
				if (c.getColumnIndex("special") != -1) {
					policy.special = c.getInt(c.getColumnIndex("special"));
				}
				policies.add(policy);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return policies;
	}

	/**
	 * Inserts a new schedule row and lets the table assign _id; the event's id field is not used.
	 */
	public final void insertSchedule(ScheduleEvent schedule) {
		this.helper.getDatabase(3);
		try {
			ContentValues cv = new ContentValues();
			cv.put("subject", schedule.subject);
			cv.put("date", schedule.date);
			cv.put("start_time", schedule.startTime);
			cv.put("introduction", schedule.introduction);
			cv.put("excute", schedule.execute);
			cv.put("duration", Integer.valueOf(schedule.duration));
			cv.put("score", Integer.valueOf(schedule.score));
			cv.put("cost", Integer.valueOf(schedule.cost));
			cv.put("complete", Integer.valueOf(schedule.complete));
			cv.put("is_service", Integer.valueOf(schedule.isService));
			cv.put("cust_id", Long.valueOf(schedule.custId));
			cv.put("cust_name", schedule.custName);
			cv.put("event_type", schedule.eventType);
			cv.put("event_yearly", schedule.eventYearly);
			cv.put("reserve1", schedule.reserve1);
			cv.put("reserve2", schedule.reserve2);
			AppDatabase.insertRow(3, cv);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
	}

	/**
	 * Returns only completed events, those with complete equal to 1, for the customer, newest date
	 * first; the other rows are read and dropped.
	 */
	public final ArrayList<ScheduleEvent> querySchedulesByCustomer(long customerId) {
		ArrayList<ScheduleEvent> schedules = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[3]
					+ " WHERE cust_id=" + customerId + " ORDER BY date DESC";
			this.helper.getDatabase(3);
			schedules = new ArrayList<ScheduleEvent>();
			schedules.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				ScheduleEvent schedule = new ScheduleEvent();
				schedule.id = c.getLong(0);
				schedule.subject = c.getString(1);
				schedule.date = c.getString(2);
				schedule.startTime = c.getString(3);
				schedule.introduction = c.getString(4);
				schedule.execute = c.getString(5);
				schedule.duration = c.getInt(6);
				schedule.score = c.getInt(7);
				schedule.cost = c.getInt(8);
				schedule.complete = c.getInt(9);
				schedule.isService = c.getInt(10);
				schedule.custId = c.getInt(11);
				schedule.custName = c.getString(12);
				schedule.eventType = c.getString(13);
				schedule.eventYearly = c.getString(14);
				schedule.reserve1 = c.getString(15);
				schedule.reserve2 = c.getString(16);
				if (schedule.complete == 1) {
					schedules.add(schedule);
				}
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return schedules;
	}

	/**
	 * Returns every event of the customer, newest date first, whatever its completion state.
	 */
	public final ArrayList<ScheduleEvent> queryAllSchedulesByCustomer(long customerId) {
		ArrayList<ScheduleEvent> schedules = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[3]
					+ " WHERE cust_id=" + customerId + " ORDER BY date DESC";
			this.helper.getDatabase(3);
			schedules = new ArrayList<ScheduleEvent>();
			schedules.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				ScheduleEvent schedule = new ScheduleEvent();
				schedule.id = c.getLong(0);
				schedule.subject = c.getString(1);
				schedule.date = c.getString(2);
				schedule.startTime = c.getString(3);
				schedule.introduction = c.getString(4);
				schedule.execute = c.getString(5);
				schedule.duration = c.getInt(6);
				schedule.score = c.getInt(7);
				schedule.cost = c.getInt(8);
				schedule.complete = c.getInt(9);
				schedule.isService = c.getInt(10);
				schedule.custId = c.getInt(11);
				schedule.custName = c.getString(12);
				schedule.eventType = c.getString(13);
				schedule.eventYearly = c.getString(14);
				schedule.reserve1 = c.getString(15);
				schedule.reserve2 = c.getString(16);
				schedules.add(schedule);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return schedules;
	}

	/**
	 * Groups all matching events by custId. It returns null instead of an empty map when no event
	 * matches, which callers must handle.
	 */
	public final HashMap<Long, ArrayList<ScheduleEvent>> querySchedulesGroupedByCustomer(
			String where) {
		HashMap<Long, ArrayList<ScheduleEvent>> scheduleList = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[3] + " " + where;
			this.helper.getDatabase(3);
			HashMap<Long, ArrayList<ScheduleEvent>> sKVPair = new HashMap<Long, ArrayList<ScheduleEvent>>();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				ScheduleEvent sEvent = new ScheduleEvent();
				sEvent.id = c.getLong(0);
				sEvent.subject = c.getString(1);
				sEvent.date = c.getString(2);
				sEvent.startTime = c.getString(3);
				sEvent.introduction = c.getString(4);
				sEvent.execute = c.getString(5);
				sEvent.duration = c.getInt(6);
				sEvent.score = c.getInt(7);
				sEvent.cost = c.getInt(8);
				sEvent.complete = c.getInt(9);
				sEvent.isService = c.getInt(10);
				sEvent.custId = c.getInt(11);
				sEvent.custName = c.getString(12);
				sEvent.eventType = c.getString(13);
				sEvent.eventYearly = c.getString(14);
				sEvent.reserve1 = c.getString(15);
				sEvent.reserve2 = c.getString(16);
				long key = sEvent.custId;
				if (!sKVPair.containsKey(Long.valueOf(key))) {
					sKVPair.put(Long.valueOf(key),
							new ArrayList<ScheduleEvent>());
				}
				((ArrayList<ScheduleEvent>) sKVPair.get(Long.valueOf(key))).add(sEvent);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
			if (!sKVPair.isEmpty()) {
				scheduleList = sKVPair;
			}
		}
		return scheduleList;
	}

	/**
	 * The where text is appended without a space and before ORDER BY, so callers pass "" or text
	 * starting with " WHERE".
	 */
	public final ArrayList<ScheduleEvent> querySchedules(String where) {
		ArrayList<ScheduleEvent> schedules = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[3] + where
					+ " ORDER BY date DESC";
			this.helper.getDatabase(3);
			schedules = new ArrayList<ScheduleEvent>();
			schedules.clear();
			Cursor c = AppDatabase.rawQuery(sql);
			while ((c != null) && (c.moveToNext())) {
				ScheduleEvent schedule = new ScheduleEvent();
				schedule.id = c.getLong(0);
				schedule.subject = c.getString(1);
				schedule.date = c.getString(2);
				schedule.startTime = c.getString(3);
				schedule.introduction = c.getString(4);
				schedule.execute = c.getString(5);
				schedule.duration = c.getInt(6);
				schedule.score = c.getInt(7);
				schedule.cost = c.getInt(8);
				schedule.complete = c.getInt(9);
				schedule.isService = c.getInt(10);
				schedule.custId = c.getInt(11);
				schedule.custName = c.getString(12);
				schedule.eventType = c.getString(13);
				schedule.eventYearly = c.getString(14);
				schedule.reserve1 = c.getString(15);
				schedule.reserve2 = c.getString(16);
				schedules.add(schedule);
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		return schedules;
	}

	/**
	 * Rewrites every column of the row with the event's _id.
	 */
	public final void updateSchedule(ScheduleEvent schedule) {
		this.helper.getDatabase(3);
		try {
			ContentValues cv = new ContentValues();
			cv.put("subject", schedule.subject);
			cv.put("date", schedule.date);
			cv.put("start_time", schedule.startTime);
			cv.put("introduction", schedule.introduction);
			cv.put("excute", schedule.execute);
			cv.put("duration", Integer.valueOf(schedule.duration));
			cv.put("score", Integer.valueOf(schedule.score));
			cv.put("cost", Integer.valueOf(schedule.cost));
			cv.put("complete", Integer.valueOf(schedule.complete));
			cv.put("is_service", Integer.valueOf(schedule.isService));
			cv.put("cust_id", Long.valueOf(schedule.custId));
			cv.put("cust_name", schedule.custName);
			cv.put("event_type", schedule.eventType);
			cv.put("event_yearly", schedule.eventYearly);
			cv.put("reserve1", schedule.reserve1);
			cv.put("reserve2", schedule.reserve2);
			String[] whereArgs = { String.valueOf(schedule.id) };
			AppDatabase.updateRow(3, cv,
					"_id = ?", whereArgs);
		} catch (Exception e) {

			e.printStackTrace();
		}
		AppDatabase.close();
	}

	public final void deleteSchedule(ScheduleEvent schedule) {
		try {
			this.helper.getDatabase(3);
			String where = "_id=" + schedule.id;
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Deletes every schedule whose subject equals the text, whatever its customer or service flag.
	 * The value is written inside double quotes in the SQL.
	 */
	private void deleteSchedulesBySubject(String subject) {
		try {
			this.helper.getDatabase(3);
			String where = "subject=\"" + subject + "\"";
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Removes every schedule of the customer, birthday and renewal events included;
	 * deleteCustomerSchedules keeps those two kinds.
	 */
	public final void deleteSchedulesByCustomer(long customerId) {
		try {
			this.helper.getDatabase(3);
			String where = "cust_id=" + customerId;
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns a Company even when no row matches, with every field null or 0, while queryCompany
	 * returns null. The icon blob is read, but icon is not set here.
	 */
	public final Company getCompany(String icc) {
		Cursor c = null;
		Company company = new Company();
		String sql = "SELECT * FROM company WHERE ICC=?";
		SQLiteDatabase localSQLiteDatabase = ProdDatabaseManager.getInstance(this.context)
				.getDatabase();
		c = localSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(icc) });
		if ((c != null) && (c.moveToNext())) {
			company.id = c.getString(0);
			company.code = c.getString(1);
			company.name = c.getString(2);
			company.shortName = c.getString(3);
			company.fullName = c.getString(4);
			company.phone = c.getString(5);
			company.website = c.getString(6);

			byte[] photo = c.getBlob(7);

			company.showState = c.getInt(8);
			company.remark = c.getString(9);
		}

		ProdDatabaseManager.closeCursor(c);
		return company;
	}

	/**
	 * Returns -1 when info is null or the insert throws; otherwise it returns
	 * SQLiteDatabase.insert's result, which is the new row id or -1.
	 */
	public final long insertDataVersion(DatabaseVersion info) {
		long rt = -1;
		if (info != null) {
			SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
			try {
				ContentValues cv = new ContentValues();

				cv.put("DataVersion", Integer.valueOf(info.dataVersion));
				cv.put("Title", info.title);
				cv.put("Content", info.content);
				cv.put("Description", info.Description);
				rt = database.insert("dataversion", null, cv);
			} catch (Exception e) {

				e.printStackTrace();
			}
			ProdDatabaseManager.closeCursor((Cursor) null);
		}
		return rt;
	}

	/**
	 * Returns the row with the highest DataVersion, or null when the dataversion table is empty.
	 */
	public final LocalDatabaseVersion getLocalDataVersion() {
		Cursor c = null;
		LocalDatabaseVersion info = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM dataversion ORDER BY DataVersion DESC";
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			info = new LocalDatabaseVersion();
			info.id = c.getInt(c.getColumnIndex("ID"));
			info.dataVersion = c.getInt(c.getColumnIndex("DataVersion"));
			info.title = c.getString(c.getColumnIndex("Title"));
			info.content = c.getString(c.getColumnIndex("Content"));
			info.Description = c.getString(c.getColumnIndex("Description"));
		}
		ProdDatabaseManager.closeCursor(c);
		return info;
	}

	/**
	 * Shown companies come first because of ShowBool DESC, then rows follow in id order; each icon
	 * blob is decoded into a bitmap.
	 */
	public final ArrayList<Object> queryCompanies(int mode) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		ArrayList<Object> companies = new ArrayList<Object>();
		String sql = "SELECT * FROM company ORDER BY ShowBool DESC, id ASC";
		ArrayList<Object> list = companies;
		list.clear();
		try {
			c = database.rawQuery(sql, null);
			while ((c != null) && (c.moveToNext())) {

				Company company = new Company();
				company.id = c.getString(0);
				company.code = c.getString(1);
				company.name = c.getString(2);
				company.shortName = c.getString(3);
				company.fullName = c.getString(4);
				company.phone = c.getString(5);
				company.website = c.getString(6);
				byte[] tmpIcon = c.getBlob(7);
				if (tmpIcon != null) {
					company.icon = BitmapFactory.decodeByteArray(tmpIcon, 0,
							tmpIcon.length);
				}
				company.showState = c.getInt(8);
				company.remark = c.getString(9);
				// mode 1 returns every company, otherwise only the shown ones
				if (mode == 1) {
					companies.add(company);
				} else if ((company.showState == 1) || (company.showState == 2)) {
					companies.add(company);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			ProdDatabaseManager.closeCursor(c);
		}
		return companies;
	}

	/**
	 * Same mapping as queryCompanies but with caller WHERE or ORDER text, and with no showState
	 * filter.
	 */
	public final ArrayList<Object> queryCompaniesWhere(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM company " + where;
		ArrayList<Object> companies = new ArrayList<Object>();
		companies.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			Company company = new Company();
			company.id = c.getString(0);
			company.code = c.getString(1);
			company.name = c.getString(2);
			company.shortName = c.getString(3);
			company.fullName = c.getString(4);
			company.phone = c.getString(5);
			company.website = c.getString(6);
			byte[] tmpIcon = c.getBlob(7);
			if (tmpIcon != null) {
				company.icon = BitmapFactory.decodeByteArray(tmpIcon, 0,
						tmpIcon.length);
			}
			company.showState = c.getInt(8);
			company.remark = c.getString(9);
			companies.add(company);
		}
		ProdDatabaseManager.closeCursor(c);
		return companies;
	}

	/**
	 * Returns the first company matched by the caller's text, or null. querySafeKindsFull and
	 * querySafeKindsFiltered call it once per product row.
	 */
	public final Object queryCompany(String sqlcode) {
		Cursor c = null;
		Company company = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM company " + sqlcode;
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			company = new Company();
			company.id = c.getString(0);
			company.code = c.getString(1);
			company.name = c.getString(2);
			company.shortName = c.getString(3);
			company.fullName = c.getString(4);
			company.phone = c.getString(5);
			company.website = c.getString(6);
			byte[] tmpIcon = c.getBlob(7);
			if (tmpIcon != null) {
				company.icon = BitmapFactory.decodeByteArray(tmpIcon, 0,
						tmpIcon.length);
			}
			company.showState = c.getInt(8);
			company.remark = c.getString(9);
		}
		ProdDatabaseManager.closeCursor(c);
		return company;
	}

	/**
	 * Loads one product by IPC. The flags choose whether the rate texts ISR and PHR, ISC and the
	 * images are read. When no row matches, a blank SafeKind comes back instead of null.
	 */
	public final SafeKind getSafeKind(String ipc, boolean loadRates,
			boolean loadIsc, boolean loadIcons) {
		Cursor c = null;
		SafeKind safeKind = new SafeKind();
		String sql = "SELECT * FROM safekind WHERE IPC=?";
		ProdDatabaseManager localDataManager = ProdDatabaseManager.getInstance(this.context);
		SQLiteDatabase localSQLiteDatabase = localDataManager.getDatabase();
		c = localSQLiteDatabase.rawQuery(sql, new String[] { String.valueOf(ipc) });
		if ((c != null) && (c.moveToNext())) {
			safeKind.companyCode = c.getString(c.getColumnIndex("ICC"));
			safeKind.productCode = c.getString(c.getColumnIndex("IPC"));
			safeKind.shortName = c.getString(c.getColumnIndex("IPCSN"));
			safeKind.fullName = c.getString(c.getColumnIndex("IPFN"));
			if (loadIcons) {
				byte[] icon = c.getBlob(c.getColumnIndex("IPIco"));
				if (icon != null) {
					safeKind.icon = BitmapFactory.decodeByteArray(icon, 0,
							icon.length);
				}
				icon = c.getBlob(c.getColumnIndex("Hint"));
				if (icon != null) {
					safeKind.hintImage = BitmapFactory.decodeByteArray(icon, 0,
							icon.length);
				}
			}
			safeKind.ipo = c.getString(c.getColumnIndex("IPO"));
			safeKind.ipt = c.getString(c.getColumnIndex("IPT"));
			safeKind.iptm = c.getString(c.getColumnIndex("IPTM"));
			safeKind.ipp = c.getString(c.getColumnIndex("IPP"));
			safeKind.ippExtra[0] = c.getString(c.getColumnIndex("IPP2"));
			safeKind.ippExtra[1] = c.getString(c.getColumnIndex("IPP3"));
			safeKind.ippExtra[2] = c.getString(c.getColumnIndex("IPP4"));
			safeKind.ippExtra[3] = c.getString(c.getColumnIndex("IPP5"));

			safeKind.maleAgeFrom = c.getInt(c.getColumnIndex("Mage1"));
			safeKind.maleAgeTo = c.getInt(c.getColumnIndex("Mage2"));
			safeKind.femaleAgeFrom = c.getInt(c.getColumnIndex("Fage1"));
			safeKind.femaleAgeTo = c.getInt(c.getColumnIndex("Fage2"));
			safeKind.n1 = c.getInt(c.getColumnIndex("N1"));
			// N2 is read as an int and widened to the float field.
			safeKind.n2 = c.getInt(c.getColumnIndex("N2"));
			safeKind.isSelling = c.getInt(c.getColumnIndex("IsSelling"));
			safeKind.isHotSelling = c.getInt(c.getColumnIndex("IsHotSelling"));
			safeKind.isOnlineSales = c.getInt(c.getColumnIndex("IsOnLineSales"));
			if (loadIsc) {
				safeKind.isc = c.getString(c.getColumnIndex("ISC"));
			}
			safeKind.ipff = c.getString(c.getColumnIndex("IPFF"));
			safeKind.ids = c.getString(c.getColumnIndex("IDS"));
			if (loadRates) {
				safeKind.isr = c.getString(c.getColumnIndex("ISR"));
				safeKind.phr = c.getString(c.getColumnIndex("PHR"));
			}
			safeKind.ide = c.getString(c.getColumnIndex("IDE"));
			safeKind.ipr = c.getString(c.getColumnIndex("IPR"));
			safeKind.ydbr = c.getFloat(c.getColumnIndex("YDBR"));
			safeKind.saleStartDate = c.getString(c.getColumnIndex("SaleStartDate"));
			safeKind.saleStopDate = c.getString(c.getColumnIndex("SaleStopDate"));
			safeKind.beeType = c.getInt(c.getColumnIndex("BeeType"));
			safeKind.bee = c.getDouble(c.getColumnIndex("Bee"));
			safeKind.isShow = c.getInt(c.getColumnIndex("IsShow"));
			safeKind.isMain = c.getInt(c.getColumnIndex("IsMain"));
			safeKind.ips = c.getInt(c.getColumnIndex("IPS"));
			safeKind.asbrl = c.getDouble(c.getColumnIndex("ASBRL"));
			safeKind.asbrm = c.getDouble(c.getColumnIndex("ASBRM"));
			safeKind.asbrh = c.getDouble(c.getColumnIndex("ASBRH"));
		}

		ProdDatabaseManager.closeCursor(c);
		return safeKind;
	}

	/**
	 * Mode 1 selects IPTitleIco, and any other mode selects IPIco. Only the first row is decoded;
	 * with no row or a null blob the result is null.
	 */
	public final synchronized Bitmap getSafeKindIcon(int mode, String where) {
		Cursor c = null;
		Bitmap safeKindIcon = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String field = "IPIco";
		switch (mode) {
		case 0:
			field = "IPIco";
			break;

		case 1:
			field = "IPTitleIco";
		}

		String sql = "SELECT " + field + " FROM safekind " + where;
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToFirst())) {
			byte[] photo = c.getBlob(c.getColumnIndex(field));
			if (photo != null) {
				safeKindIcon = BitmapFactory.decodeByteArray(photo, 0,
						photo.length);
			}
		}
		ProdDatabaseManager.closeCursor(c);
		return safeKindIcon;
	}

	/**
	 * Counts every product row, selling or not.
	 */
	public final int countSafeKinds() {
		Cursor c = null;
		int rt = 0;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT COUNT(*) FROM safekind ";
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToFirst())) {
			rt = c.getInt(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return rt;
	}

	/**
	 * Counts products with IsSelling 0.
	 */
	public final int countNotSelling() {
		Cursor c = null;
		int rt = 0;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT COUNT(*) FROM safekind WHERE IsSelling=0";
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToFirst())) {
			rt = c.getInt(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return rt;
	}

	/**
	 * Selects the listed columns with caller text appended, and keeps a product only when its
	 * company is shown. This costs one queryCompany call per row, so 200 products mean 200 extra
	 * queries.
	 */
	public final ArrayList<Object> querySafeKindsFull(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();

		StringBuilder sqlBuf = new StringBuilder();
		sqlBuf.append("SELECT ICC, ");
		sqlBuf.append("IPC, ");
		sqlBuf.append("IPCSN, ");
		sqlBuf.append("IPFN, ");
		sqlBuf.append("IPO, ");
		sqlBuf.append("IPT, ");
		sqlBuf.append("IPTM, ");
		sqlBuf.append("IPP, ");

		sqlBuf.append("Mage1, ");
		sqlBuf.append("Mage2, ");
		sqlBuf.append("Fage1, ");
		sqlBuf.append("Fage2, ");
		sqlBuf.append("N1, ");
		sqlBuf.append("N2, ");
		sqlBuf.append("IsSelling, ");
		sqlBuf.append("IsHotSelling, ");
		sqlBuf.append("IsOnLineSales, ");

		sqlBuf.append("YDBR, ");
		sqlBuf.append("SaleStartDate, ");
		sqlBuf.append("IsShow, ");
		sqlBuf.append("IsMain ");
		sqlBuf.append("FROM safekind ");
		sqlBuf.append(where);
		String sql = sqlBuf.toString();
		ArrayList<Object> safekinds = new ArrayList<Object>();
		safekinds.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			SafeKind safeKind = new SafeKind();
			safeKind.companyCode = c.getString(c.getColumnIndex("ICC"));
			safeKind.productCode = c.getString(c.getColumnIndex("IPC"));
			safeKind.shortName = c.getString(c.getColumnIndex("IPCSN"));
			safeKind.fullName = c.getString(c.getColumnIndex("IPFN"));

			safeKind.ipo = c.getString(c.getColumnIndex("IPO"));
			safeKind.ipt = c.getString(c.getColumnIndex("IPT"));
			safeKind.iptm = c.getString(c.getColumnIndex("IPTM"));
			safeKind.ipp = c.getString(c.getColumnIndex("IPP"));

			safeKind.maleAgeFrom = c.getInt(c.getColumnIndex("Mage1"));
			safeKind.maleAgeTo = c.getInt(c.getColumnIndex("Mage2"));
			safeKind.femaleAgeFrom = c.getInt(c.getColumnIndex("Fage1"));
			safeKind.femaleAgeTo = c.getInt(c.getColumnIndex("Fage2"));
			safeKind.n1 = c.getInt(c.getColumnIndex("N1"));
			safeKind.n2 = c.getInt(c.getColumnIndex("N2"));
			safeKind.isSelling = c.getInt(c.getColumnIndex("IsSelling"));
			safeKind.isHotSelling = c.getInt(c.getColumnIndex("IsHotSelling"));
			safeKind.isOnlineSales = c.getInt(c.getColumnIndex("IsOnLineSales"));
			safeKind.ydbr = c.getFloat(c.getColumnIndex("YDBR"));
			safeKind.saleStartDate = c.getString(c.getColumnIndex("SaleStartDate"));
			safeKind.isShow = c.getInt(c.getColumnIndex("IsShow"));
			safeKind.isMain = c.getInt(c.getColumnIndex("IsMain"));

			// keep only products whose company is shown
			String where2 = "where ICC=\"" + safeKind.companyCode + "\"";
			// Goes through instance rather than this; both are the same object once getInstance
			// has run.
			Company company = (Company) instance.queryCompany(where2);
			if ((company != null) && (company.showState == 1 || company.showState == 2))
			{
				safekinds.add(safeKind);
			}
		}
		ProdDatabaseManager.closeCursor(c);

		return safekinds;
	}

	/**
	 * When onlySelling is true, keeps products that are selling and whose company is shown; when
	 * false, keeps every row with no company lookup.
	 */
	public final ArrayList<Object> querySafeKindsFiltered(String where, boolean loadIcon, boolean onlySelling)
	{
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();

		StringBuilder sqlBuf = new StringBuilder();
		sqlBuf.append("SELECT ICC, ");
		sqlBuf.append("IPC, ");
		sqlBuf.append("IPCSN, ");
		sqlBuf.append("IPFN, ");
		// The icon column is selected only when it will be read, since getColumnIndex would return
		// -1 for a column missing from the SELECT.
		if (loadIcon) {
			sqlBuf.append("IPIco, ");
		}
		sqlBuf.append("IPO, ");
		sqlBuf.append("IPT, ");
		sqlBuf.append("IPTM, ");
		sqlBuf.append("IPP, ");
		sqlBuf.append("IPP2, ");
		sqlBuf.append("IPP3, ");
		sqlBuf.append("IPP4, ");
		sqlBuf.append("IPP5, ");

		sqlBuf.append("Mage1, ");
		sqlBuf.append("Mage2, ");
		sqlBuf.append("Fage1, ");
		sqlBuf.append("Fage2, ");
		sqlBuf.append("N1, ");
		sqlBuf.append("N2, ");
		sqlBuf.append("IsSelling, ");
		sqlBuf.append("IsHotSelling, ");
		sqlBuf.append("IsOnLineSales, ");

		sqlBuf.append("YDBR, ");
		sqlBuf.append("SaleStartDate, ");
		sqlBuf.append("SaleStopDate, ");
		sqlBuf.append("BeeType, ");
		sqlBuf.append("Bee, ");
		sqlBuf.append("IsShow, ");
		sqlBuf.append("IPS, ");
		sqlBuf.append("IsMain ");
		sqlBuf.append("FROM safekind ");
		sqlBuf.append(where);
		String sql = sqlBuf.toString();
		ArrayList<Object> safekinds = new ArrayList<Object>();
		safekinds.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			SafeKind safeKind = new SafeKind();
			safeKind.companyCode = c.getString(c.getColumnIndex("ICC"));
			safeKind.productCode = c.getString(c.getColumnIndex("IPC"));
			safeKind.shortName = c.getString(c.getColumnIndex("IPCSN"));
			safeKind.fullName = c.getString(c.getColumnIndex("IPFN"));
			if (loadIcon) {
				byte[] icon = c.getBlob(c.getColumnIndex("IPIco"));
				if (icon != null) {
					safeKind.icon = BitmapFactory.decodeByteArray(icon, 0,
							icon.length);
				}
			}
			safeKind.ipo = c.getString(c.getColumnIndex("IPO"));
			safeKind.ipt = c.getString(c.getColumnIndex("IPT"));
			safeKind.iptm = c.getString(c.getColumnIndex("IPTM"));
			safeKind.ipp = c.getString(c.getColumnIndex("IPP"));
			safeKind.ippExtra[0] = c.getString(c.getColumnIndex("IPP2"));
			safeKind.ippExtra[1] = c.getString(c.getColumnIndex("IPP3"));
			safeKind.ippExtra[2] = c.getString(c.getColumnIndex("IPP4"));
			safeKind.ippExtra[3] = c.getString(c.getColumnIndex("IPP5"));

			safeKind.maleAgeFrom = c.getInt(c.getColumnIndex("Mage1"));
			safeKind.maleAgeTo = c.getInt(c.getColumnIndex("Mage2"));
			safeKind.femaleAgeFrom = c.getInt(c.getColumnIndex("Fage1"));
			safeKind.femaleAgeTo = c.getInt(c.getColumnIndex("Fage2"));
			safeKind.n1 = c.getInt(c.getColumnIndex("N1"));
			safeKind.n2 = c.getInt(c.getColumnIndex("N2"));
			safeKind.isSelling = c.getInt(c.getColumnIndex("IsSelling"));
			safeKind.isHotSelling = c.getInt(c.getColumnIndex("IsHotSelling"));
			safeKind.isOnlineSales = c.getInt(c.getColumnIndex("IsOnLineSales"));
			safeKind.ydbr = c.getFloat(c.getColumnIndex("YDBR"));
			safeKind.saleStartDate = c.getString(c.getColumnIndex("SaleStartDate"));
			safeKind.saleStopDate = c.getString(c.getColumnIndex("SaleStopDate"));
			safeKind.beeType = c.getInt(c.getColumnIndex("BeeType"));
			safeKind.bee = c.getDouble(c.getColumnIndex("Bee"));
			safeKind.isShow = c.getInt(c.getColumnIndex("IsShow"));
			safeKind.isMain = c.getInt(c.getColumnIndex("IsMain"));
			safeKind.ips = c.getInt(c.getColumnIndex("IPS"));
			if (onlySelling && (safeKind.isSelling == 1)) {
				String where2 = "where ICC=\"" + safeKind.companyCode + "\"";
				Company company = (Company) instance.queryCompany(where2);
				if ((company != null) && (company.showState == 1 || company.showState == 2))
				{
					safekinds.add(safeKind);
				}
			} else if (!onlySelling) {
				safekinds.add(safeKind);
			}
		}
		ProdDatabaseManager.closeCursor(c);
		return safekinds;
	}

	/**
	 * Like querySafeKindsFiltered without icons or filters, but it also reads the rate texts ISR
	 * and PHR.
	 */
	public final ArrayList<Object> querySafeKindsDetail(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();

		StringBuilder sqlBuf = new StringBuilder();
		sqlBuf.append("SELECT ICC, ");
		sqlBuf.append("IPC, ");
		sqlBuf.append("IPCSN, ");
		sqlBuf.append("IPFN, ");
		sqlBuf.append("IPO, ");
		sqlBuf.append("IPT, ");
		sqlBuf.append("IPTM, ");
		sqlBuf.append("IPP, ");
		sqlBuf.append("IPP2, ");
		sqlBuf.append("IPP3, ");
		sqlBuf.append("IPP4, ");
		sqlBuf.append("IPP5, ");

		sqlBuf.append("Mage1, ");
		sqlBuf.append("Mage2, ");
		sqlBuf.append("Fage1, ");
		sqlBuf.append("Fage2, ");
		sqlBuf.append("N1, ");
		sqlBuf.append("N2, ");
		sqlBuf.append("IsSelling, ");
		sqlBuf.append("IsHotSelling, ");
		sqlBuf.append("IsOnLineSales, ");
		sqlBuf.append("ISR, ");
		sqlBuf.append("PHR, ");
		sqlBuf.append("YDBR, ");
		sqlBuf.append("SaleStartDate, ");
		sqlBuf.append("SaleStopDate, ");
		sqlBuf.append("BeeType, ");
		sqlBuf.append("Bee, ");
		sqlBuf.append("IsShow, ");
		sqlBuf.append("IPS, ");
		sqlBuf.append("IsMain ");
		sqlBuf.append("FROM safekind ");
		sqlBuf.append(where);
		String sql = sqlBuf.toString();
		ArrayList<Object> safekinds = new ArrayList<Object>();
		safekinds.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			SafeKind safeKind = new SafeKind();
			safeKind.companyCode = c.getString(c.getColumnIndex("ICC"));
			safeKind.productCode = c.getString(c.getColumnIndex("IPC"));
			safeKind.shortName = c.getString(c.getColumnIndex("IPCSN"));
			safeKind.fullName = c.getString(c.getColumnIndex("IPFN"));

			safeKind.ipo = c.getString(c.getColumnIndex("IPO"));
			safeKind.ipt = c.getString(c.getColumnIndex("IPT"));
			safeKind.iptm = c.getString(c.getColumnIndex("IPTM"));
			safeKind.ipp = c.getString(c.getColumnIndex("IPP"));
			safeKind.ippExtra[0] = c.getString(c.getColumnIndex("IPP2"));
			safeKind.ippExtra[1] = c.getString(c.getColumnIndex("IPP3"));
			safeKind.ippExtra[2] = c.getString(c.getColumnIndex("IPP4"));
			safeKind.ippExtra[3] = c.getString(c.getColumnIndex("IPP5"));

			safeKind.maleAgeFrom = c.getInt(c.getColumnIndex("Mage1"));
			safeKind.maleAgeTo = c.getInt(c.getColumnIndex("Mage2"));
			safeKind.femaleAgeFrom = c.getInt(c.getColumnIndex("Fage1"));
			safeKind.femaleAgeTo = c.getInt(c.getColumnIndex("Fage2"));
			safeKind.n1 = c.getInt(c.getColumnIndex("N1"));
			safeKind.n2 = c.getInt(c.getColumnIndex("N2"));
			safeKind.isSelling = c.getInt(c.getColumnIndex("IsSelling"));
			safeKind.isHotSelling = c.getInt(c.getColumnIndex("IsHotSelling"));
			safeKind.isOnlineSales = c.getInt(c.getColumnIndex("IsOnLineSales"));
			safeKind.isr = c.getString(c.getColumnIndex("ISR"));
			safeKind.phr = c.getString(c.getColumnIndex("PHR"));
			safeKind.ydbr = c.getFloat(c.getColumnIndex("YDBR"));
			safeKind.saleStartDate = c.getString(c.getColumnIndex("SaleStartDate"));
			safeKind.saleStopDate = c.getString(c.getColumnIndex("SaleStopDate"));
			safeKind.beeType = c.getInt(c.getColumnIndex("BeeType"));
			safeKind.bee = c.getDouble(c.getColumnIndex("Bee"));
			safeKind.isShow = c.getInt(c.getColumnIndex("IsShow"));
			safeKind.isMain = c.getInt(c.getColumnIndex("IsMain"));
			safeKind.ips = c.getInt(c.getColumnIndex("IPS"));
			safekinds.add(safeKind);
		}
		ProdDatabaseManager.closeCursor(c);
		return safekinds;
	}

	/**
	 * Returns the first product matched by the caller's text. When nothing matches it is a blank
	 * SafeKind, never null.
	 */
	public final SafeKind querySafeKindOne(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();

		StringBuilder sqlBuf = new StringBuilder();
		sqlBuf.append("SELECT ICC, ");
		sqlBuf.append("IPC, ");
		sqlBuf.append("IPCSN, ");
		sqlBuf.append("IPFN, ");
		sqlBuf.append("IPO, ");
		sqlBuf.append("IPT, ");
		sqlBuf.append("IPTM, ");
		sqlBuf.append("IPP, ");
		sqlBuf.append("IPP2, ");
		sqlBuf.append("IPP3, ");
		sqlBuf.append("IPP4, ");
		sqlBuf.append("IPP5, ");

		sqlBuf.append("Mage1, ");
		sqlBuf.append("Mage2, ");
		sqlBuf.append("Fage1, ");
		sqlBuf.append("Fage2, ");
		sqlBuf.append("N1, ");
		sqlBuf.append("N2, ");
		sqlBuf.append("IsSelling, ");
		sqlBuf.append("IsHotSelling, ");
		sqlBuf.append("IsOnLineSales, ");
		sqlBuf.append("ISR, ");
		sqlBuf.append("PHR, ");
		sqlBuf.append("YDBR, ");
		sqlBuf.append("SaleStartDate, ");
		sqlBuf.append("SaleStopDate, ");
		sqlBuf.append("BeeType, ");
		sqlBuf.append("Bee, ");
		sqlBuf.append("IsShow, ");
		sqlBuf.append("IPS, ");
		sqlBuf.append("IsMain ");
		sqlBuf.append("FROM safekind ");
		sqlBuf.append(where);
		String sql = sqlBuf.toString();
		SafeKind safeKind = new SafeKind();

		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {

			safeKind.companyCode = c.getString(c.getColumnIndex("ICC"));
			safeKind.productCode = c.getString(c.getColumnIndex("IPC"));
			safeKind.shortName = c.getString(c.getColumnIndex("IPCSN"));
			safeKind.fullName = c.getString(c.getColumnIndex("IPFN"));

			safeKind.ipo = c.getString(c.getColumnIndex("IPO"));
			safeKind.ipt = c.getString(c.getColumnIndex("IPT"));
			safeKind.iptm = c.getString(c.getColumnIndex("IPTM"));
			safeKind.ipp = c.getString(c.getColumnIndex("IPP"));
			safeKind.ippExtra[0] = c.getString(c.getColumnIndex("IPP2"));
			safeKind.ippExtra[1] = c.getString(c.getColumnIndex("IPP3"));
			safeKind.ippExtra[2] = c.getString(c.getColumnIndex("IPP4"));
			safeKind.ippExtra[3] = c.getString(c.getColumnIndex("IPP5"));

			safeKind.maleAgeFrom = c.getInt(c.getColumnIndex("Mage1"));
			safeKind.maleAgeTo = c.getInt(c.getColumnIndex("Mage2"));
			safeKind.femaleAgeFrom = c.getInt(c.getColumnIndex("Fage1"));
			safeKind.femaleAgeTo = c.getInt(c.getColumnIndex("Fage2"));
			safeKind.n1 = c.getInt(c.getColumnIndex("N1"));
			safeKind.n2 = c.getInt(c.getColumnIndex("N2"));
			safeKind.isSelling = c.getInt(c.getColumnIndex("IsSelling"));
			safeKind.isHotSelling = c.getInt(c.getColumnIndex("IsHotSelling"));
			safeKind.isOnlineSales = c.getInt(c.getColumnIndex("IsOnLineSales"));
			safeKind.isr = c.getString(c.getColumnIndex("ISR"));
			safeKind.phr = c.getString(c.getColumnIndex("PHR"));
			safeKind.ydbr = c.getFloat(c.getColumnIndex("YDBR"));
			safeKind.saleStartDate = c.getString(c.getColumnIndex("SaleStartDate"));
			safeKind.saleStopDate = c.getString(c.getColumnIndex("SaleStopDate"));
			safeKind.beeType = c.getInt(c.getColumnIndex("BeeType"));
			safeKind.bee = c.getDouble(c.getColumnIndex("Bee"));
			safeKind.isShow = c.getInt(c.getColumnIndex("IsShow"));
			safeKind.isMain = c.getInt(c.getColumnIndex("IsMain"));
			safeKind.ips = c.getInt(c.getColumnIndex("IPS"));
		}
		ProdDatabaseManager.closeCursor(c);
		return safeKind;
	}

	/**
	 * Lists each Paymode value that appears in brokerage for the product once.
	 */
	public final ArrayList<String> queryDistinctPaymodes(String ipcc) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT distinct Paymode FROM brokerage where IPCC=?";
		ArrayList<String> paymodes = new ArrayList<String>();
		paymodes.clear();
		c = database.rawQuery(sql, new String[] { String.valueOf(ipcc) });
		while ((c != null) && (c.moveToNext())) {
			String paymode = c.getString(c.getColumnIndex("Paymode"));
			paymodes.add(paymode);
		}
		ProdDatabaseManager.closeCursor(c);
		return paymodes;
	}

	/**
	 * Loads brokerage rows for one product and pay mode; the ExtralBrokerage column goes into
	 * ExtralBrokerageScale.
	 */
	public final ArrayList<Object> queryCommissions(String ipcc, String paymode) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM brokerage where IPCC=? And Paymode=?";
		ArrayList<Object> commissions = new ArrayList<Object>();
		commissions.clear();
		c = database.rawQuery(sql, new String[] { String.valueOf(ipcc), String.valueOf(paymode) });
		while ((c != null) && (c.moveToNext())) {
			Commission commission = new Commission();
			commission.ID = c.getString(c.getColumnIndex("ID"));
			commission.IPCC = c.getString(c.getColumnIndex("IPCC"));
			commission.Paymode = c.getString(c.getColumnIndex("Paymode"));
			commission.FromPayNumber = c.getInt(c
					.getColumnIndex("FromPayNumber"));
			commission.ToPayNumber = c.getInt(c.getColumnIndex("ToPayNumber"));
			commission.IsBrokerageScale = c.getInt(c
					.getColumnIndex("IsBrokerageScale"));
			commission.BrokerageScale = c.getString(c
					.getColumnIndex("BrokerageScale"));
			commission.Brokerage = c.getString(c.getColumnIndex("Brokerage"));
			commission.ExtralBrokerageScale = c.getString(c
					.getColumnIndex("ExtralBrokerage"));
			commissions.add(commission);
		}
		ProdDatabaseManager.closeCursor(c);
		return commissions;
	}

	/**
	 * Reads paymode rows with caller text appended, by column name.
	 */
	public final ArrayList<Object> queryPaymodes(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM paymode " + where;
		ArrayList<Object> paymodes = new ArrayList<Object>();
		paymodes.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			PaymentMode paymode = new PaymentMode();
			paymode.companyCode = c.getString(c.getColumnIndex("ICC"));
			paymode.productCode = c.getString(c.getColumnIndex("IPC"));
			paymode.sex = c.getShort(c.getColumnIndex("Sex"));
			paymode.fromAge = c.getInt(c.getColumnIndex("FromAge"));
			paymode.toAge = c.getInt(c.getColumnIndex("ToAge"));
			paymode.period = c.getString(c.getColumnIndex("Period"));
			paymode.payout = c.getString(c.getColumnIndex("Payout"));
			paymode.paymode = c.getString(c.getColumnIndex("Paymode"));
			paymode.ipro = c.getInt(c.getColumnIndex("IPRO"));
			paymodes.add(paymode);
		}
		ProdDatabaseManager.closeCursor(c);
		return paymodes;
	}

	/**
	 * Reads sms_sample in the product database; querySmsSampleList reads table 5 of AppDatabase
	 * instead.
	 */
	public final ArrayList<Object> querySmsSamples(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM sms_sample " + where;
		ArrayList<Object> samples = new ArrayList<Object>();
		samples.clear();

		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {

			SmsSample sms = new SmsSample();
			sms.id = c.getLong(0);
			sms.smsType = c.getInt(1);
			sms.titleType = c.getInt(2);
			sms.signType = c.getInt(3);
			sms.content = c.getString(4);
			samples.add(sms);
		}
		ProdDatabaseManager.closeCursor(c);
		return samples;
	}

	/**
	 * Deletes from helper table 5 by _id. deleteSmsSample instead deletes from sms_sample in
	 * ProdDatabaseManager's database by ID, and the two stores are separate.
	 */
	public final void deleteSmsSampleById(long sampleId) {
		try {
			this.helper.getDatabase(5);
			String where = "_id=" + sampleId;
			this.helper.deleteRows(where);
			AppDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by the ID column of sms_sample in the product database, not from AppDatabase table
	 * 5.
	 */
	public final void deleteSmsSample(long sampleId) {
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		try {
			database.delete("sms_sample", "ID=" + sampleId, null);
			ProdDatabaseManager.closeCursor((Cursor) null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Adds a sample to AppDatabase table 5 and lets it assign _id. Returns 0 if building the
	 * values throws.
	 */
	public final long insertSmsSample(SmsSample sample) {
		long rt = 0;
		this.helper.getDatabase(5);
		try {
			ContentValues cv = new ContentValues();
			cv.put("sms_type", Integer.valueOf(sample.smsType));
			cv.put("sms_title_type", Integer.valueOf(sample.titleType));
			cv.put("sms_sign_type", Integer.valueOf(sample.signType));
			cv.put("sms_content", sample.content);
			rt = AppDatabase.insertRow(5, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppDatabase.close();
		return rt;
	}

	/**
	 * Reads the is_db_insd flag from sys_param, false when never set; setDbInserted below writes
	 * it.
	 */
	public final boolean isDbInserted() {
		SharedPreferences prefs = this.context.getSharedPreferences(
				"sys_param", 0);
		boolean flag = prefs.getBoolean("is_db_insd", false);
		return flag;
	}

	public final void setDbInserted(boolean inserted) {
		try {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"sys_param", 0);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("is_db_insd", inserted);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Held in memory only, so the value is lost when the process ends.
	 */
	public final void setAppVersionInfo(AppVersionInfo info) {
		this.appVersionInfo = info;
	}

	public final AppVersionInfo getAppVersionInfo() {
		return this.appVersionInfo;
	}

	/**
	 * Returns 0 when the package is not found; initApp compares this with the saved version_code.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Writes each setting under its own key in sys_param. A null region removes that key, so
	 * getSysParams falls back to its default.
	 */
	public final void saveSysParams(SysParams sysParams)
	{
		try
		{
			SharedPreferences prefs = this.context.getSharedPreferences(
					"sys_param", 0);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat("ill_coverage", sysParams.illCoverage);
			editor.putFloat("pay_rate", sysParams.payRate);
			editor.putFloat("save_rate", sysParams.saveRate);
			editor.putFloat("price_rate", sysParams.priceRate);
			editor.putFloat("pension", sysParams.pension);
			editor.putString("region", sysParams.region);
			editor.putBoolean("insert_protectdiagram", sysParams.insertProtectDiagram);
			editor.putBoolean("insert_digitalcard", sysParams.insertDigitalCard);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Missing keys give defaults of 10, 4, 3.5, 3 and 55 and both flags true. Returns null only if
	 * reading the preferences throws.
	 */
	public final SysParams getSysParams()
	{
		SysParams sysParams = new SysParams();
		try {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"sys_param", 0);

			sysParams.illCoverage = prefs.getFloat("ill_coverage", 10.0F);
			sysParams.payRate = prefs.getFloat("pay_rate", 4.0F);
			sysParams.saveRate = prefs.getFloat("save_rate", 3.5F);
			sysParams.priceRate = prefs.getFloat("price_rate", 3.0F);
			sysParams.pension = prefs.getFloat("pension", 55.0F);
			sysParams.region = prefs.getString("region", "北京市");
			sysParams.insertProtectDiagram = prefs.getBoolean("insert_protectdiagram", true);
			sysParams.insertDigitalCard = prefs.getBoolean("insert_digitalcard", true);
		} catch (Exception ex) {
			ex.printStackTrace();
			sysParams = null;
		}
		return sysParams;
	}

	/**
	 * Saves the single profile row and then the company codes. Returns -1 for null input,
	 * insertRow's result on the first save and 0 on an update. getUserProfile runs before
	 * getDatabase(6) because it opens and closes tables 6 and 7 itself.
	 */
	public final long saveUserProfile(UserProfile userInfo) {
		long rt = 0;
		if (userInfo == null) {
			rt = -1;
		} else {
			UserProfile orgInfo = getUserProfile();
			this.helper.getDatabase(6);
			try {
				ContentValues cv = new ContentValues();
				cv.put("name", userInfo.name);
				cv.put("mobile", userInfo.mobile);
				cv.put("work_date", userInfo.workDate);
				cv.put("ident_card", userInfo.identCard);
				cv.put("quali_card", userInfo.qualiCard);
				cv.put("exhib_card", userInfo.exhibCard);
				cv.put("company", userInfo.company);
				cv.put("province", userInfo.province);
				cv.put("city", userInfo.city);
				cv.put("introduce", userInfo.introduce);
				// With no picture the pic column is left out, so an existing picture stays.
				if (userInfo.pic != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					userInfo.pic.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bb = baos.toByteArray();
					cv.put("pic", bb);
				}
				cv.put("first_activecode", userInfo.firstActiveCode);
				cv.put("cut_activecode", userInfo.cutActiveCode);
				cv.put("reserve1", userInfo.reserve1);
				cv.put("reserve2", userInfo.reserve2);
				// the profile table holds a single row: update it if present
				if (orgInfo != null) {
					String[] whereArgs = { String.valueOf(orgInfo.id) };
					AppDatabase.updateRow(6, cv,
							"_id = ?", whereArgs);
				} else {
					rt = AppDatabase.insertRow(6, cv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppDatabase.close();
			// Runs after the profile table is closed; a null companyCodes leaves table 7 as it is.
			saveRegionList(userInfo.companyCodes);
		}
		return rt;
	}

	/**
	 * Reads the first row of table 6, taking each column only if the table has it. The codes come
	 * from column 1 of every row in table 7. Returns null when no profile row exists, and then
	 * table 7 is not read.
	 */
	public final UserProfile getUserProfile() {
		UserProfile userProfile = null;
		if (this.helper != null) {
			String sql = "SELECT * FROM " + AppDatabase.tableNames[6];
			this.helper.getDatabase(6);
			Cursor c = AppDatabase.rawQuery(sql);
			if ((c != null) && (c.moveToNext())) {
				userProfile = new UserProfile();
				int idIndex = c.getColumnIndex("_id");
				if (idIndex != -1) {
					userProfile.id = c.getLong(idIndex);
				}
				int nameIndex = c.getColumnIndex("name");
				if (nameIndex != -1) {
					userProfile.name = c.getString(nameIndex);
				}
				int mobileIndex = c.getColumnIndex("mobile");
				if (mobileIndex != -1) {
					userProfile.mobile = c.getString(mobileIndex);
				}
				int workDateIndex = c.getColumnIndex("work_date");
				if (workDateIndex != -1) {
					userProfile.workDate = c.getString(workDateIndex);
				}
				int identCardIndex = c.getColumnIndex("ident_card");
				if (identCardIndex != -1) {
					userProfile.identCard = c.getString(identCardIndex);
				}
				int qualiCardIndex = c.getColumnIndex("quali_card");
				if (qualiCardIndex != -1) {
					userProfile.qualiCard = c.getString(qualiCardIndex);
				}
				int exhibCardIndex = c.getColumnIndex("exhib_card");
				if (exhibCardIndex != -1) {
					userProfile.exhibCard = c.getString(exhibCardIndex);
				}
				int companyIndex = c.getColumnIndex("company");
				if (companyIndex != -1) {
					userProfile.company = c.getString(companyIndex);
				}
				int provinceIndex = c.getColumnIndex("province");
				if (provinceIndex != -1) {
					userProfile.province = c.getString(provinceIndex);
				}
				int cityIndex = c.getColumnIndex("city");
				if (cityIndex != -1) {
					userProfile.city = c.getString(cityIndex);
				}
				int introIndex = c.getColumnIndex("introduce");
				if (introIndex != -1) {
					userProfile.introduce = c.getString(introIndex);
				}
				int picIndex = c.getColumnIndex("pic");
				if (picIndex != -1) {
					byte[] bb = c.getBlob(picIndex);
					if (bb != null) {
						userProfile.pic = BitmapFactory.decodeByteArray(bb, 0,
								bb.length);
					}
				}
				int fCodeIndex = c.getColumnIndex("first_activecode");
				if (fCodeIndex != -1) {
					userProfile.firstActiveCode = c.getString(fCodeIndex);
				}
				int cCodeIndex = c.getColumnIndex("cut_activecode");
				if (cCodeIndex != -1) {
					userProfile.cutActiveCode = c.getString(cCodeIndex);
				}
				int res1Index = c.getColumnIndex("reserve1");
				if (res1Index != -1) {
					userProfile.reserve1 = c.getString(res1Index);
				}
				int res2Index = c.getColumnIndex("reserve2");
				if (res2Index != -1) {
					userProfile.reserve2 = c.getString(res2Index);
				}
			}
			if (c != null) {
				c.close();
			}
			AppDatabase.close();
		}
		if (userProfile != null) {
			ArrayList<String> regionList = new ArrayList<String>();
			if (this.helper != null) {
				String sql = "SELECT * FROM " + AppDatabase.tableNames[7];
				this.helper.getDatabase(7);
				Cursor c = AppDatabase.rawQuery(sql);
				while ((c != null) && (c.moveToNext())) {
					regionList.add(c.getString(1));
				}
				if (c != null) {
					c.close();
				}
				AppDatabase.close();
			}
			userProfile.companyCodes = regionList;
		}
		return userProfile;
	}

	/**
	 * isShow is an int placed in the SQL text, and the company code is bound as an argument.
	 */
	public final void updateCompanyShow(String icc, int isShow) {
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "UPDATE company SET ShowBool=" + isShow + " WHERE ICC=?";
		try {
			database.execSQL(sql, new Object[] { String.valueOf(icc) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		ProdDatabaseManager.closeCursor((Cursor) null);
	}

	/**
	 * Sets IsHotSelling for the product with this IPC; the flag value goes into the SQL text and
	 * the code is bound.
	 */
	public final void updateHotSelling(String ipc, int isRecommend) {
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "UPDATE safekind SET IsHotSelling=" + isRecommend
				+ " WHERE IPC=?";
		try {
			database.execSQL(sql, new Object[] { String.valueOf(ipc) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		ProdDatabaseManager.closeCursor((Cursor) null);
	}

	/**
	 * Sets IsSelling, which querySafeKindsFiltered and countNotSelling read; the code is bound as
	 * an argument.
	 */
	public final void updateSafeKindSelling(String ipcc, int isSelling) {
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "UPDATE safekind SET IsSelling=" + isSelling
				+ " WHERE IPC=?";
		try {
			database.execSQL(sql, new Object[] { String.valueOf(ipcc) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		ProdDatabaseManager.closeCursor((Cursor) null);
	}

	/**
	 * Replaces every row of table 7 with the given codes in list order. A failed insert is skipped
	 * and the rest go on, and a null list changes nothing.
	 */
	public final void saveRegionList(ArrayList<String> regionList) {
		if (regionList != null) {
			this.helper.getDatabase(7);
			this.helper.deleteAllRows();
			for (int i = 0; i < regionList.size(); i++) {
				try {
					ContentValues cv = new ContentValues();
					cv.put("ICC", (String) regionList.get(i));
					AppDatabase.insertRow(7, cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			AppDatabase.close();
		}
	}

	/**
	 * Reads AppDatabase table 5 by column position. The where text is appended without a space.
	 */
	public final ArrayList<Object> querySmsSampleList(String where) {
		Cursor c = null;
		String sql = "SELECT * FROM " + AppDatabase.tableNames[5] + where;
		ArrayList<Object> retData = new ArrayList<Object>();
		retData.clear();
		this.helper.getDatabase(5);
		c = AppDatabase.rawQuery(sql);
		while ((c != null) && (c.moveToNext())) {
			SmsSample sms = new SmsSample();
			sms.id = c.getLong(0);
			sms.smsType = c.getInt(1);
			sms.titleType = c.getInt(2);
			sms.signType = c.getInt(3);
			sms.content = c.getString(4);
			retData.add(sms);
		}
		if (c != null) {
			c.close();
		}
		AppDatabase.close();
		return retData;
	}

	/**
	 * Reads sms_type rows with caller text appended; sms_title and sms_sign below use the same
	 * three-column layout.
	 */
	public final ArrayList<Object> querySmsTypes(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM sms_type " + where;
		ArrayList<Object> smsTypes = new ArrayList<Object>();
		smsTypes.clear();
		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {
			SmsType smsType = new SmsType();
			smsType.id = c.getLong(0);
			smsType.type = c.getInt(1);
			smsType.text = c.getString(2);
			smsTypes.add(smsType);
		}
		ProdDatabaseManager.closeCursor(c);
		return smsTypes;
	}

	public final ArrayList<Object> querySmsTitles(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM sms_title " + where;
		ArrayList<Object> smsTitles = new ArrayList<Object>();
		smsTitles.clear();
		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {
			SmsTitle smsTitle = new SmsTitle();
			smsTitle.id = c.getLong(0);
			smsTitle.type = c.getInt(1);
			smsTitle.text = c.getString(2);
			smsTitles.add(smsTitle);
		}
		ProdDatabaseManager.closeCursor(c);
		return smsTitles;
	}

	public final ArrayList<Object> querySmsSigns(String where) {
		Cursor c = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM sms_sign " + where;
		ArrayList<Object> smsSigns = new ArrayList<Object>();
		smsSigns.clear();
		c = database.rawQuery(sql, null);
		while ((c != null) && (c.moveToNext())) {
			SmsSign smsSign = new SmsSign();
			smsSign.id = c.getLong(0);
			smsSign.type = c.getInt(1);
			smsSign.text = c.getString(2);
			smsSigns.add(smsSign);
		}
		ProdDatabaseManager.closeCursor(c);
		return smsSigns;
	}

	/**
	 * Decodes the first Ico blob for the code, or returns null when there is none.
	 */
	public final Bitmap getIcon(String icoCode) {
		Cursor c = null;
		Bitmap safeKindIcon = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT Ico FROM BftIco WHERE IcoCode=?";
		c = database.rawQuery(sql, new String[] { String.valueOf(icoCode) });
		if ((c != null) && (c.moveToNext())) {
			byte[] photo = c.getBlob(0);
			if (photo != null) {
				safeKindIcon = BitmapFactory.decodeByteArray(photo, 0,
						photo.length);
			}
		}
		ProdDatabaseManager.closeCursor(c);
		return safeKindIcon;
	}

	/**
	 * Returns "" when no title row exists for the code.
	 */
	public final String getTitle(String titleCode) {
		Cursor c = null;
		String title = "";
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT Title FROM BftTitle WHERE TitleCode=?";
		c = database.rawQuery(sql, new String[] { String.valueOf(titleCode) });
		if ((c != null) && (c.moveToNext())) {
			title = c.getString(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return title;
	}

	/**
	 * Returns false without adding when ten items are held. The size is checked before an older
	 * item is removed, so a full list cannot take even a replacement. Items count as the same when
	 * their info.extra2 values are equal.
	 */
	public final boolean addReminder(OptionState item) {
		boolean rt = false;
		if (this.reminderList == null) {
			this.reminderList = new ArrayList<Object>();
		}
		// at most 10 items; an item for the same policy replaces the old one
		if (this.reminderList.size() < 10) {
			for (int i = 0; i < this.reminderList.size(); i++) {
				OptionState selectedItem = (OptionState) this.reminderList
						.get(i);
				if (selectedItem.info.extra2.equals(item.info.extra2)) {
					this.reminderList.remove(i);
				}
			}
			this.reminderList.add(item);
			rt = true;
		}
		return rt;
	}

	/**
	 * Returns the live list that addReminder fills, not a copy, and null before the first add.
	 */
	public final ArrayList<Object> getSelectedSms() {
		return this.reminderList;
	}

	/**
	 * dataField must name a column of Insurance_Formula, since its value is read by that name.
	 * Returns null when the IPC has no row.
	 */
	public final InsuranceFormula getInsuranceFormula(String ipcCode,
			String dataField) {
		Cursor c = null;
		InsuranceFormula formula = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM Insurance_Formula WHERE IPC=?";
		c = database.rawQuery(sql, new String[] { String.valueOf(ipcCode) });
		if ((c != null) && (c.moveToNext())) {
			formula = new InsuranceFormula();
			formula.id = c.getLong(0);
			formula.code = c.getString(1);
			formula.name = c.getString(2);
			formula.formula = c.getString(c.getColumnIndex(dataField));
		}
		ProdDatabaseManager.closeCursor(c);
		return formula;
	}

	public final SuggestDefault getResultRow(int mode, int rowIndex) {
		Cursor c = null;
		SuggestDefault recommend = null;
		// result tables start at table index 8
		String sql = "SELECT * FROM " + AppDatabase.tableNames[(8 + mode)]
				+ " WHERE result_index=" + rowIndex;
		// For example, mode 2 reads table 10. Only the first row for the index is used, and
		// number, type, key and calcMode keep their defaults.
		this.helper.getDatabase(8 + mode);
		c = AppDatabase.rawQuery(sql);
		if ((c != null) && (c.moveToNext())) {
			recommend = new SuggestDefault();
			recommend.id = c.getLong(0);
			recommend.resultIndex = c.getInt(1);
			recommend.prop = c.getString(2);
			recommend.companyCode = c.getString(3);
			recommend.productCode = c.getString(4);
			recommend.period = c.getString(5);
			recommend.payout = c.getString(6);
			recommend.paymode = c.getString(7);
		}
		if (c != null) {
			c.close();
		}
		AppDatabase.close();
		return recommend;
	}

	/**
	 * Deletes the row for the index and inserts the new one, so each result_index has at most one
	 * row per table.
	 */
	public final void saveResultRow(int mode, SuggestDefault recommend) {
		this.helper.getDatabase(8 + mode);
		this.helper.deleteRows("result_index=" + recommend.resultIndex);
		try {
			ContentValues cv = new ContentValues();
			cv.put("result_index", Integer.valueOf(recommend.resultIndex));
			cv.put("prop", recommend.prop);
			cv.put("comp_code", recommend.companyCode);
			cv.put("prod_code", recommend.productCode);
			cv.put("period", recommend.period);
			cv.put("payout", recommend.payout);
			cv.put("paymode", recommend.paymode);
			cv.put("calc_mode", recommend.calcMode);
			AppDatabase.insertRow(8 + mode, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppDatabase.close();
	}

	/**
	 * Returns the first row matched by the caller's text, with key from column 1, or null.
	 */
	public final SuggestDefault getSuggestDefault(String where) {
		Cursor c = null;
		SuggestDefault defaultData = null;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		String sql = "SELECT * FROM Insurance_Suggest_Default " + where;
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			defaultData = new SuggestDefault();
			defaultData.id = c.getLong(0);
			defaultData.key = c.getString(1);

			defaultData.prop = c.getString(2);
			defaultData.companyCode = c.getString(3);
			defaultData.productCode = c.getString(4);
			defaultData.period = c.getString(5);
			defaultData.payout = c.getString(6);
			defaultData.paymode = c.getString(7);
		}
		ProdDatabaseManager.closeCursor(c);
		return defaultData;
	}

	/**
	 * Looks in sqlite_master of ProdDatabaseManager's database for a table of that name.
	 */
	public final boolean tableExists(String tableName) {
		Cursor c = null;
		int rt = 0;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		// The table name is bound as an argument; a count above zero means it exists.
		String sql = "select count(*) from sqlite_master where tbl_name=? and type=\"table\"";
		c = database.rawQuery(sql, new String[] { String.valueOf(tableName) });
		if ((c != null) && (c.moveToNext())) {
			rt = c.getInt(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return rt > 0;
	}

	/**
	 * LIMIT 0 returns the column names without rows. A missing table throws inside the query, and
	 * the method returns false.
	 */
	public final boolean checkColumnExists(String tableName, String columnName) {
		Cursor c = null;
		boolean rt = false;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		try {
			c = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			if ((c != null) && (c.getColumnIndex(columnName) != -1)) {
				rt = true;
			}
		} catch (Exception e) {
			Log.e("DataContainer", "checkColumnExists1..." + e.getMessage());
			return rt;
		} finally {
			ProdDatabaseManager.closeCursor(c);
		}
		return rt;
	}

	/**
	 * Returns column 0 of the first row of any query, or "" when there are no rows.
	 */
	public final String queryString(String sql) {
		Cursor c = null;
		String rt = "";
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			rt = c.getString(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return rt;
	}

	/**
	 * Returns column 0 of the first row as a double, or 0 when there are no rows.
	 */
	public final double queryDouble(String sql) {
		Cursor c = null;
		double dht = 0.0D;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			dht = c.getDouble(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return dht;
	}

	/**
	 * Returns column 0 of the first row as an int, or 0 when there are no rows.
	 */
	public final int queryInt(String sql) {
		Cursor c = null;
		int dht = 0;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			dht = c.getInt(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return dht;
	}

	/**
	 * Reads column 0 of the first row, as queryDouble does.
	 */
	public final double queryDoubleSecond(String sql) {
		Cursor c = null;
		double dht = 0.0D;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			dht = c.getDouble(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return dht;
	}

	/**
	 * The query must return the first rate, the second rate and the threshold in columns 0 to 2.
	 * For example, rates 0.002 and 0.001 with threshold 100000 give 250 for coverage 150000 (200 +
	 * 50), and 0 when no row comes back.
	 */
	public final double calcPremium(String sql, double cov) {
		Cursor c = null;
		double premium = 0.0D;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			double aBee = c.getDouble(0);
			double bBee = c.getDouble(1);
			double yCov = c.getDouble(2);
			// coverage above the threshold is charged at the second rate
			if (cov <= yCov) {
				premium = cov * aBee;
			} else {
				premium = yCov * aBee + (cov - yCov) * bBee;
			}
		}
		ProdDatabaseManager.closeCursor(c);
		return premium;
	}

	/**
	 * Same tiered formula and column layout as calcPremium.
	 */
	public final double calcPremiumAlt(String sql, double cov) {
		Cursor c = null;
		double premium = 0.0D;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery(sql, null);
		if ((c != null) && (c.moveToNext())) {
			double aBee = c.getDouble(0);
			double bBee = c.getDouble(1);
			double yCov = c.getDouble(2);
			if (cov <= yCov)
				premium = cov * aBee;
			else {
				premium = yCov * aBee + (cov - yCov) * bBee;
			}
		}
		ProdDatabaseManager.closeCursor(c);
		return premium;
	}

	/**
	 * Returns the Bee value for the product, or 0 when there is no row.
	 */
	public final double getSafeKindBee(String ipcc) {
		Cursor c = null;
		double bee = 0.0D;
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		c = database.rawQuery("select bee from safekind where ipc =?",
				new String[] { String.valueOf(ipcc) });
		if ((c != null) && (c.moveToNext())) {
			bee = c.getDouble(0);
		}
		ProdDatabaseManager.closeCursor(c);
		return bee;
	}

	/**
	 * Reads the fee bounds for the product's age band, where fromage is at most age and age at
	 * most toage. When the wnfeebee table or a matching row is missing, the open defaults are
	 * kept. Columns 2 to 5 scale with lRate, and 6 and 7 scale with wRate.
	 */
	public final FeeRange getFeeRange(String ipc, int age, double lRate,
			double wRate) {
		Cursor c = null;
		FeeRange cdt = new FeeRange();
		SQLiteDatabase database = ProdDatabaseManager.getInstance(this.context).getDatabase();
		if (instance.tableExists("wnfeebee")) {
			c = database.rawQuery("select zfee_l,zfee_h,zbee_l,zbee_h,extrafee_l,xtrafee_h,fdbee_l,fdbee_h from wnfeebee where ipc =? and " + age + ">=fromage and " + age + "<= toage",
					new String[] { String.valueOf(ipc) });
			if ((c != null) && (c.moveToNext())) {
				cdt.zfeeLow = c.getDouble(0);
				cdt.zfeeHigh = c.getDouble(1);
				// a value written as "rate*" is a factor of the given rate
				if (c.getString(2).contains("*"))
					cdt.zbeeLow = (lRate * Double.parseDouble(c.getString(2).split("\\*")[0]));
				else
					cdt.zbeeLow = c.getDouble(2);
				// For example, text 1.5* with lRate 0.04 gives 0.06, while plain text is read as a
				// number.
				if (c.getString(3).contains("*")) {
					cdt.zbeeHigh = (lRate * Double.parseDouble(c.getString(3).split("\\*")[0]));
				} else {
					cdt.zbeeHigh = c.getDouble(3);
				}
				if (c.getString(4).contains("*")) {
					cdt.extraFeeLow = (lRate * Double.parseDouble(c.getString(4).split("\\*")[0]));
				} else {
					cdt.extraFeeLow = c.getDouble(4);
				}
				if (c.getString(5).contains("*")) {
					cdt.extraFeeHigh = (lRate * Double.parseDouble(c.getString(5).split("\\*")[0]));
				} else {
					cdt.extraFeeHigh = c.getDouble(5);
				}
				// The last two bounds may be null in the table; then the open defaults stay.
				if ((c.getString(6) != null) && (c.getString(6).contains("*"))) {
					cdt.fdbeeLow = (wRate * Double.parseDouble(c.getString(6).split("\\*")[0]));
				} else if (c.getString(6) != null) {
					cdt.fdbeeLow = c.getDouble(6);
				}
				if ((c.getString(7) != null) && (c.getString(7).contains("*"))) {
					cdt.fdbeeHigh = (wRate * Double.parseDouble(c.getString(7).split("\\*")[0]));
				} else if (c.getString(7) != null) {
					cdt.fdbeeHigh = c.getDouble(7);
				}
			}
			ProdDatabaseManager.closeCursor(c);
		}
		return cdt;
	}

	/**
	 * Returns free bytes on external storage as block size times available blocks, for example
	 * 4096 times 1000 gives 4096000. blockSize is a long, so the product is computed in long.
	 * Returns 0 when the root cannot be written.
	 */
	public static long getFreeStorageSize() {
		File path = Environment.getExternalStorageDirectory();
		long blockSize = 0L;
		if ((path.canWrite()) && (!path.isFile())) {
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			blockSize *= availableBlocks;
		}
		return blockSize;
	}

	/**
	 * Returns the export folder path with a trailing slash, or null when storage is not mounted or
	 * the folder cannot be made.
	 */
	public static String getExportDirectory() {
		String path = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			path = path + "/baodian/export/";
			boolean ensured = ensureDirectory(path);
			if (!ensured) {
				path = null;
			}
		}
		return path;
	}

	/**
	 * Returns the path whenever storage is mounted, whether or not ensureDirectory could make the
	 * folder.
	 */
	public static String getBackupDirectory() {
		String path = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			path = path + "/baodian/";
			boolean ensured = ensureDirectory(path);
		}
		return path;
	}

	/**
	 * True when the folder already exists as a writable directory or was just created with its
	 * parents.
	 */
	private static boolean ensureDirectory(String path) {
		boolean rt = true;
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				boolean created = dir.mkdirs();
				if (!created)
					rt = false;
			} else {
				if ((!dir.canWrite()) || (dir.isFile()))
					rt = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
			rt = false;
		}
		return rt;
	}

	/**
	 * With a ParsePosition, parse returns null instead of throwing. A date without the time part
	 * gives null, and a null argument ends in the catch with null.
	 */
	public static Date parseDateTimeStrict(String dateStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date mDateTime = null;
		try {
			mDateTime = dateFormat.parse(dateStr, new ParsePosition(0));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mDateTime;
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateStr = dateFormat.format(date);
		return dateStr;
	}

	/**
	 * Null or empty text gives null. The format is lenient, so an out-of-range month rolls into
	 * the next year instead of failing.
	 */
	public static Date parseDateTime(String dateStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date mDateTime = null;
		if ((dateStr != null) && (dateStr.length() != 0)) {
			try {
				mDateTime = dateFormat.parse(dateStr);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mDateTime;
	}

	public static String formatDate(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String dateStr = dateFormat.format(date);
		return dateStr;
	}

	public static boolean isStorageMounted() {
		boolean flag = Environment.getExternalStorageState().equals("mounted");
		return flag;
	}

	/**
	 * Each of these settings lives in its own preferences file, through appContext.
	 */
	public static void setDisplayMode(int mode) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"display_mode", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("mode", mode);
		editor.commit();
	}

	public static int getDisplayMode() {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"display_mode", 0);

		int mode = prefs.getInt("mode", 0);
		return mode;
	}

	public static void setCompanyCode(String companyCode) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"company_code", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("code", companyCode);
		editor.commit();
	}

	public static String getCompanyCode() {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"company_code", 0);

		// Defaults to the text "0" when no code was saved.
		String companyCode = prefs.getString("code", "0");
		return companyCode;
	}

	public static void setLastRecoverDate(String dateTime) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"last_recover_date", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("date", dateTime);
		editor.commit();
	}

	public static String getLastRecoverDate() {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"last_recover_date", 0);

		String dateTime = prefs.getString("date", "");
		return dateTime;
	}

	public static void setLastBackupsDate(String dateTime) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"last_backups_date", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("date", dateTime);
		editor.commit();
	}

	public static String getLastBackupsDate() {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"last_backups_date", 0);

		String dateTime = prefs.getString("date", "");
		return dateTime;
	}

	public static void setCompanyIsOpen(int isOpen) {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"company_is_open", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("is_open", isOpen);
		editor.commit();
	}

	public static int getCompanyIsOpen() {
		SharedPreferences prefs = appContext.getSharedPreferences(
				"company_is_open", 0);

		// Defaults to 1 when never set.
		int isOpen = prefs.getInt("is_open", 1);
		return isOpen;
	}

	/**
	 * Builds a cust_kind filter and loads matching customers sorted by name_spell. For example, 1
	 * gives IN (1,257,3,259). Case 20 lists 2 and 258 twice because insdCust equals cusCust. Any
	 * other value adds no WHERE, so every customer is returned.
	 */
	public static ArrayList<Object> queryCustomerKinds(int mustHaveKind) {
		String where = "";
		// each kind is stored with and without the 0x100 source flag
		int[] tarCust = {0, 256 };
		// The low byte is the kind and 256 adds the source flag, so 257 is kind 1 with source 1.
		int[] leadsCust = {1, 257 };
		int[] cusCust = {2, 258 };
		int[] supCust = {3, 259 };
		int[] insdCust = {2, 258 };
		switch (mustHaveKind) {
		case 0:
			where = " WHERE cust_kind IN (" + tarCust[0] + ","
					+ tarCust[1] + ")";
			break;
		case 1:
			where = " WHERE cust_kind IN (" + leadsCust[0] + ","
					+ leadsCust[1] + "," + supCust[0] + "," + supCust[1]
					+ ")";

			break;
		case 2:
			where = " WHERE cust_kind IN (" + cusCust[0] + "," + cusCust[1]
					+ "," + supCust[0] + "," + supCust[1] + ")";

			break;
		case 10:
			where = " WHERE cust_kind IN (" + tarCust[0] + "," + tarCust[1]
					+ "," + leadsCust[0] + "," + leadsCust[1] + ","
					+ supCust[0] + "," + supCust[1] + ")";

			break;
		case 20:
			where = " WHERE cust_kind IN (" + tarCust[0] + "," + tarCust[1]
					+ "," + cusCust[0] + "," + cusCust[1] + "," + insdCust[0]
					+ "," + insdCust[1] + ")";
		}

		where = where + " ORDER BY name_spell ASC";
		ArrayList<Object> customers = instance.queryCustomers(where);
		return customers;
	}

	/**
	 * Stored in the age preferences file; getAgeResult returns 1 when never set.
	 */
	public static void setAgeResult(int result) {
		SharedPreferences prefs = appContext.getSharedPreferences("age", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("resultAge", result);
		editor.commit();
	}

	public static int getAgeResult() {
		SharedPreferences prefs = appContext.getSharedPreferences("age", 0);
		int result = prefs.getInt("resultAge", 1);
		return result;
	}
}
