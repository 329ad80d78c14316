/*
 * Turns a policy's free-text period, paymode or payout into a number of years and computes the
 * policy's expiry date, using the insured's age when the text names an end age or a lifelong term.
 * Each parser tests the text for Chinese markers in a fixed order, so the first match decides the
 * case. That order is a number before 年, then 终身, then 至…岁, and for some fields 月, 天, 趸 or 一. Ages
 * come from yearsBetween. computeExpiryDate is the only method that writes to the policy.
 */
package com.jaldato.bdv8.util2;

import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;
import java.util.Date;

public final class AgeUtils {
    
    public AgeUtils() {
    }
    
    
    /**
     * 按年龄算出保障期间的年数
     */
    public static int parseAgeRange(DataContainer.Policy policyRecord, int age) {
    	String today = DateUtil.formatDate(new Date(),"yyyy-MM-dd");
    	DateUtil.reformatDate(today, "yyyy-MM-dd");
    	// A null period, an unmatched text or a parse failure gives 0.
    	int range = 0;
    	// Lifelong (终身) texts count the years left until age 100, e.g. age 35 gives 65; an age
    	// over 100 makes the result negative.
    	if (policyRecord.period != null) {
    		try {
	    		// The 年 test runs first, so any text with 年 after its first character is read as a
	    		// leading year count even if it also names 终身 or 至…岁. For example "20年" gives 20,
	    		// while "保20年" fails parseInt and the catch leaves 0.
	    		if(policyRecord.period.contains("年") && policyRecord.period.startsWith("年") == false) {
	    			String yearStr = policyRecord.period.substring(0, policyRecord.period.indexOf("年"));
	    			if (yearStr != null) {
	    				range = Integer.parseInt(yearStr);
	    			}
	    		} else if (policyRecord.period.contains("终身")){
	    			// 终身
	    		    range  = 100 - age;
	    		} else if (policyRecord.period.contains("至") && policyRecord.period.contains("岁")) {
	    			// The end age is the text between the first 至 and the first 岁; a 岁 that comes
	    			// before 至 makes substring throw, and the catch leaves 0.
	    			String ageStr = policyRecord.period.substring(policyRecord.period.indexOf("至") + 1, policyRecord.period.indexOf("岁"));
	    			int alive = age + 1;
	    			if (ageStr != null) {
	    				alive = Integer.parseInt(ageStr);
	    			}
	    			// An end age already passed still counts as one year: at age 35, "至60岁" gives
	    			// 25 and "至30岁" gives 1.
	    			if (alive < age) {
	    				range = 1;
	    			} else {
	    				range = (alive - age);
	    			}
	    		} else {
	    		    range = 0;
	    		}   		
	    	} catch (Exception e) {
	    		// 否则不计算。
	    		e.printStackTrace();
	    	}	
    	}
    	return range;
    }
    
    /**
     * 计算保单止期
     * @param policyRecord
     * @param effectDate
     * @param birthDate
     */
    public static void computeExpiryDate(DataContainer.Policy policyRecord, String effectDate, String birthDate) {
    	// The age at effectDate; 30 when a date doesn't parse or effectDate's year is before the
    	// birth year.
    	int age = yearsBetween(birthDate, effectDate);	// 生效时的年龄。

    	// lastInsureDate (the expiry date) is set only when period is non-null.
    	if (policyRecord.period != null) {
    		// The expiry date is policyRecord.date moved forward by the period, with the time of
    		// day zeroed.
    		Calendar myCal = Calendar.getInstance();
	    	try {
	    		myCal.setTime(DateUtil.parseDate(policyRecord.date,"yyyy-MM-dd"));
				myCal.set(Calendar.HOUR_OF_DAY, 0);
				myCal.set(Calendar.MINUTE, 0);
				myCal.set(Calendar.SECOND, 0);
	    		// Same year, lifelong and 至…岁 rules as parseAgeRange, but the count is added to
	    		// the calendar; e.g. date 2020-03-15 with "20年" gives 2040-03-15.
	    		if(policyRecord.period.contains("年") && policyRecord.period.startsWith("年") == false) {
	    			String yearStr = policyRecord.period.substring(0, policyRecord.period.indexOf("年"));
	    			int year = 1;
	    			if (yearStr != null) {
	    				year = Integer.parseInt(yearStr);
	    			}
	    			myCal.add(Calendar.YEAR, year);
	    		} else if (policyRecord.period.contains("终身")){
	    			// 终身
	    		    int year  = 100 - age;
	    			myCal.add(Calendar.YEAR, year);
	    		} else if (policyRecord.period.contains("至") && policyRecord.period.contains("岁")) {
	    			String ageStr = policyRecord.period.substring(policyRecord.period.indexOf("至") + 1, policyRecord.period.indexOf("岁"));
	    			int alive = age + 1;
	    			if (ageStr != null) {
	    				alive = Integer.parseInt(ageStr);
	    			}
	    			
	    			int range = 1;
	    			// An end age already passed still adds one year; at age 35, "至60岁" adds 25.
	    			if (alive < age) {
	    				range = 1;
	    			} else {
	    				range = (alive - age);
	    			}
	    			myCal.add(Calendar.YEAR, range);
	    		} else if(policyRecord.period.contains("月")) {
	    			// Month and day counts must be the bare number before 月 or 天: "6月" adds six
	    			// months, but "6个月" fails parseInt and the catch adds one year. Calendar.add
	    			// clamps the day, so one month after Jan 31 is the last day of February.
	    			String monthStr = policyRecord.period.substring(0, policyRecord.period.indexOf("月"));
	    			int month = 6;
	    			if (monthStr != null) {
	    				month = Integer.parseInt(monthStr);
	    			}
	    			myCal.add(Calendar.MONTH, month);
	    		} else if(policyRecord.period.contains("天")) {
	    			String dateStr = policyRecord.period.substring(0, policyRecord.period.indexOf("天"));
	    			int date = 6;
	    			if (dateStr != null) {
	    				date = Integer.parseInt(dateStr);
	    			}
	    			myCal.add(Calendar.DATE, date);
	    		} else {
	    		    // 如果其它没设置默认一年。
	    		    myCal.add(Calendar.YEAR, 1);
	    		}
	    	} catch (Exception e) {
	    		// 默认1年。
	    		e.printStackTrace();
	    		// Any parse failure adds one year; if date itself failed, the base is the
	    		// current moment.
	    		myCal.add(Calendar.YEAR, 1);
	    	}  
			
			// Builds yyyy-MM-dd by hand; Calendar.MONTH is zero-based, hence the + 1, and %02d
			// pads month 3 to "03".
			StringBuilder endDate = new StringBuilder();
			endDate.append(myCal.get(Calendar.YEAR)).append("-");
			endDate.append(String.format("%02d", myCal.get(Calendar.MONTH) + 1)).append("-");
			endDate.append(String.format("%02d", myCal.get(Calendar.DATE)));
	    	
			policyRecord.lastInsureDate = endDate.toString();
    	}
    	
    	
    }
    
    
    /**
     * 按生效日期算出年龄，再算出交费年数
     */
    public static int parseDurationYears(DataContainer.Policy policyRecord, String effectDate, String birthDate) {
    	// The age at effectDate, as in computeExpiryDate.
    	int age = yearsBetween(birthDate, effectDate);	// 生效时的年龄。
    	
    	// A null paymode gives 0.
    	int range = 0;
    	// Reads paymode. Unlike parseAgeRange, an end age already passed gives 0, and non-null
    	// text with no number rule gives 1; this covers 趸, 一, 天, 月 and the fallback.
    	if (policyRecord.paymode != null) {
    		try {
	    		if(policyRecord.paymode.contains("年") && policyRecord.paymode.startsWith("年") == false) {
	    			String yearStr = policyRecord.paymode.substring(0, policyRecord.paymode.indexOf("年"));
	    			if (yearStr != null) {
	    				range = Integer.parseInt(yearStr);
	    			}
	    		} else if (policyRecord.paymode.contains("终身")){
	    			// 终身
	    			range = 100 - age;
	    		} else if (policyRecord.paymode.contains("至") && policyRecord.paymode.contains("岁")) {
	    			// At age 35, "至60岁" gives 25. A 岁 before 至 makes substring throw
	    			// StringIndexOutOfBoundsException, which the NumberFormatException catch
	    			// doesn't handle, so it reaches the caller.
	    			int endAge = Integer.parseInt(policyRecord.paymode.substring(policyRecord.paymode.indexOf("至") + 1, policyRecord.paymode.indexOf("岁")));
	    			if (endAge < age) {
	    				range = 0;
	    			} else {
	    				range = (endAge - age);
	    			}
	    		} else if (policyRecord.paymode.contains("趸") || 
	    				policyRecord.paymode.contains("一")) {
	    			range = 1;
	    		} else if (policyRecord.paymode.contains("天") || 
	    				policyRecord.paymode.contains("月")) {
	    			range = 1;
	    		} else {
	    		    // 如果其它没设置默认一年。
	    		    range = 1;
	    		}
	    	} catch (NumberFormatException e) {
	    		e.printStackTrace();
	    		// A non-numeric year or end-age text gives 1 here, not 0 as in parseAgeRange.
	    		range = 1;
	    	}
    	}			

    	return range;
    }
    
    /**
     * 按年龄算出交费年数
     * @param policyRecord
     * @return
     */
    public static int parseDurationYears(DataContainer.Policy policyRecord, int age) {
    	// Same rules as the paymode overload, but reads payout and takes the age directly; a null
    	// payout gives 0.
    	int range = 0;
    	if (policyRecord.payout != null) {
    		try {
	    		if(policyRecord.payout.contains("年") && policyRecord.payout.startsWith("年") == false) {
	    			String yearStr = policyRecord.payout.substring(0, policyRecord.payout.indexOf("年"));
	    			if (yearStr != null) {
	    				range = Integer.parseInt(yearStr);
	    			}
	    		} else if (policyRecord.payout.contains("终身")){
	    			// 终身
	    			range = 100 - age;
	    		} else if (policyRecord.payout.contains("至") && policyRecord.payout.contains("岁")) {
	    			int endAge = Integer.parseInt(policyRecord.payout.substring(policyRecord.payout.indexOf("至") + 1, policyRecord.payout.indexOf("岁")));
	    			if (endAge < age) {
	    				range = 0;
	    			} else {
	    				range = (endAge - age);
	    			}
	    		} else if (policyRecord.payout.contains("趸") || 
	    				policyRecord.payout.contains("一")) {
	    			range = 1;
	    		} else if (policyRecord.payout.contains("天") || 
	    				policyRecord.payout.contains("月")) {
	    			range = 1;
	    		} else {
	    		    // 如果其它没设置默认一年。
	    		    range = 1;
	    		}
	    	} catch (NumberFormatException e) {
	    		e.printStackTrace();
	    		range = 1;
	    	}
    	}			

    	return range;
    }
    

    
    /**
     * 取得两个日期之间的年龄，无法计算时返回30
     * @param birthDate
     * @param nowDate
     * @return age
     */
    public static int yearsBetween(String birthDate,String nowDate){    
            // Returns whole years from DateUtil.yearsBetween, and 30 when either date fails to
            // parse or nowDate's year is earlier than birthDate's.
            Date birthD = null;     
            Date nowD = null;  
            
            try {
	            //设置转换的日期格式 
	            nowD = DateUtil.parseDate(nowDate, "yyyy-MM-dd");
	            
	            birthD = DateUtil.parseDate(birthDate, "yyyy-MM-dd");
            } catch (Exception e) {
            	e.printStackTrace();
            }
                
            // The check compares getYear values only, so a nowDate earlier in the same year as
            // birthDate still reaches DateUtil.yearsBetween, which takes nowD first and birthD
            // second.
            if (birthD != null && nowD != null && (nowD.getYear() - birthD.getYear() >= 0)) {
            	return DateUtil.yearsBetween(nowD, birthD);
            }
            return 30;
    }  
}
