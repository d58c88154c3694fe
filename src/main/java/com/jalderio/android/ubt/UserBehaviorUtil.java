/*
 * Holds the fixed keys and values used in user-behavior tracking records, plus helpers that derive
 * some of those values. getDayTime builds a weekday-and-period label from the device clock.
 * determineMemberByTime compares a timestamp with cutoffTime, which init fills through
 * parseDateToLong; until init runs, cutoffTime is 0, so every non-negative time is classed as a
 * new member. ubtEventBegin and ubtEventEnd pass an event to the UBT_Instance singleton with a
 * second argument of 0, and do nothing when the singleton or the event is null.
 */
package com.jalderio.android.ubt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 
 * 行為追蹤輔助程式<br>
 * 可以利用常數提供的值，以維護資料的一致性<br>
 *
 */
public class UserBehaviorUtil {
	
	/**
	 * 先設定好給UBT的名字，如果有需要的話直接呼叫，為json的key將會固定為此名字<br>
	 * 否則會只是TAG值
	 */
	public static final String JALDERIO_APP_TAG = "jaldeRioApp";
	
	//========================== member usage ==========================
	/**
	 * 對socialer價值，Social Usage 代表對內的產出<br>
	 * */	
	public static final String KEY_USAGE_SOCIAL = "SocialerUsage";
	/**	輕度為簡單互動*/
	public static final String VALUE_USAGE_SOCIAL_LHT_S = "LightSocialer";
	/**	中重度為有Feed*/
	public static final String VALUE_USAGE_SOCIAL_HVY_S = "HeavySocialer";
	/**
	 * 對producer,consumer價值;Producer 重視作品產量與品質，Consumer 自己也是花錢的人,
	 * 會挑自己喜歡的歌買 (衝榜)，Listener 會購買歌 (不買歌又不是 Fan，只能是路人Listener)<br>
	 * 
	 * 目前轉換規則
	 
		 消費者 :服務方式付費 =>下載交易<br>
		Light P:輕度有作品上傳 =>包含錄音&上傳和作品 單曲列表=> 1~10支作品<br>
		Heavy P:中度又作品上傳 => 11~=>作品<br>
	  
	*/
	public static final String KEY_USAGE_P_C = "ProducerConsumerUsage";
	/**
	 * Light and heavy producer values belong under KEY_USAGE_P_C, next to VALUE_USAGE_P_C_C.
	 */
	public static final String VALUE_USAGE_P_C_LHT_P = "LightProducer";
	public static final String VALUE_USAGE_P_C_HVY_P = "HeavyProducer";
	
	public static final String VALUE_USAGE_P_C_C = "Consumer";
	
	//========================== day time ==========================	
	
	/**	提供星期與時段的名稱 ex. Tue.Afternoon*/
	public static final String KEY_DAY_TIME = "DayTime";

	
	
	//========================== day of week ==========================	
	
	/**	提供星期的key*/
	public static final String KEY_DAY_OF_WEEK = "DayOfWeek";	
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_MON = "Mon";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_TUE = "Tue";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_WED = "Wed";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_THU = "Thu";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_FRI = "Fri";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_SAT = "Sat";
	/**	提供星期的value*/
	public static final String VALUE_DAY_OF_WEEK_SUN = "Sun";	
	
	//========================== time of day ==========================	
	/**	提供時段的key*/
	public static final String KEY_TIME_OF_DAY = "TimeOfDay";
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_MIDNIGHT = "Midnight";	
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_MORNING = "Morning";	
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_LUNCH = "Lunch";	
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_AFTERNOON = "Afternoon";
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_DINNER = "Dinner";	
	/**	提供時段的value*/
	public static final String VALUE_TIME_OF_DAY_NIGHT = "Night";	
	//========================== member:login ==========================	
	
	/**
	 * 以帳號決定新舊會員
	 */
	public static final String KEY_NEW_OLD_MEMBER = "NewOldMember";
	/**
	 * 新會員 - 以十一月二十二日作為分隔時間判定
	 * */
	public static final String VALUE_NEW_MEMBER = "NewMember";	
	/**
	 * 舊會員 - 以十一月二十二日作為分隔時間判定
	 * */
	public static final String VALUE_OLD_MEMBER = "OldMember";	
	
	
	/**
	 * 登入的身分 - Guest, member
	 * */
	public static final String KEY_MEMBERSHIP = "Membership";
	/** Guest */
	public static final String VALUE_MEMBERSHIP_GUEST = "Guest";	

	/**
	 *  登入的方式 
	 * */
	public static final String KEY_WAY_LOGIN = "LogInWay";
	/**用一般模式登入*/
	public static final String VALUE_WAY_LOGIN_NORMAL = "LoginViaNormal";
	/**Open Id的方式登入*/
	public static final String VALUE_WAY_LOGIN_OPEN = "LoginViaOpenId";
	
	/**
	 * Index 0 is Sunday because Calendar.DAY_OF_WEEK counts SUNDAY as 1, which is why getDayTime
	 * subtracts 1 before indexing.
	 */
	public static final String[] weekDayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Epoch milliseconds that separate old from new members. It is 0 until init runs and -1 if the
     * cutoff string fails to parse.
     */
    public static long cutoffTime;

	
	//========================== device info ==========================	
	
	/**	提供當會員mapping到他的裝置的key*/
	public static final String KEY_DEV_MODEL = "DeviceModel";
	/**	提供當會員mapping到他的裝置的key*/
	public static final String KEY_DEV_MANUF = "DeviceManufacturer";
	

	//=====================================================================
	
	/**
	 * 取得天時 - ex : Tue.Afternoon
	 */
	public static String getDayTime(){
		
		// Calendar.getInstance uses the default time zone and locale, so the label follows the
		// device's local time.
		Calendar cal = Calendar.getInstance();
		
		String retStr = null;		
		if (cal!=null){
			
			String timeStr = null;	
			int currDay = cal.get(Calendar.DAY_OF_WEEK);
			// Maps DAY_OF_WEEK to an index, for example Tuesday (3) to weekDayNames[2], which is
			// "Tue".
			retStr = weekDayNames[ currDay -1 ];
			
			int currHr = cal.get(Calendar.HOUR_OF_DAY);
			int currMin = cal.get(Calendar.MINUTE);
			
			
			// && binds tighter than ||, so the lunch test reads as "hour 12, or hour 13 before
			// minute 30". The branches cover all 24 hours: 0-7 Midnight, 8-11 Morning, 12:00-13:29
			// Lunch, 13:30-17:59 Afternoon, 18-20 Dinner and 21-23 Night. For example, 13:29 gives
			// Lunch and 13:30 gives Afternoon.
			if (18<=currHr && 21 >currHr)
				timeStr = "Dinner";
			else if (21 <= currHr)
				timeStr = "Night";
			else if (0<=currHr && 8>currHr)
				timeStr = "Midnight";
			else if (8<=currHr && 12 >currHr)
				timeStr = "Morning";
			else if (12==currHr || 13==currHr && 30>currMin)
				timeStr = "Lunch";
			else if (13==currHr && 30<=currMin || 14<=currHr && 18>currHr)
				timeStr = "Afternoon";
			
			// Joins day and period with a dot, for example Tuesday at 14:05 gives "Tue.Afternoon".
			retStr = String.format("%s.%s", retStr, timeStr);
		}
		return retStr;
	}
	
	/**
	 * The comparison is strict, so a time equal to cutoffTime counts as a new member. A time one
	 * millisecond earlier counts as old.
	 */
	public static String determineMemberByTime(long inTime){
		//檢查是否為新會員
		return (cutoffTime>inTime)?VALUE_OLD_MEMBER:VALUE_NEW_MEMBER;	
	}
	
	/**
	 * 初始化新舊會員的分隔時間
	 * */
	public static void init(){
		// The string is parsed in the device's default time zone, so the cutoff instant is local
		// midnight of that day and not a fixed UTC moment.
		cutoffTime = parseDateToLong("yyyy-MM-dd HH:mm:ss", "2012-11-22 00:00:00");
	}

	/**
	 * Returns epoch milliseconds for inDateStr read with the pattern inDateType, or -1 when
	 * parsing fails. A new SimpleDateFormat is made on each call, so no formatter is shared
	 * between threads.
	 */
	public static long parseDateToLong(String inDateType, String inDateStr){
		
		DateFormat sdf = new SimpleDateFormat(inDateType);
		
		try {
			Date dt = sdf.parse(inDateStr);
			if (null != dt)
				return dt.getTime();
		} catch (ParseException e) {			
			e.printStackTrace();
		}		
		return -1;
	}
	
	/**
	 * 使用UBT來記錄Event
	 */
	public static void ubtEventBegin(UBT_Event inUbtEvent){
		
		UBT_Observable ubtObservable = UBT_Instance.getInstance();
		
		if (null == ubtObservable)
			return;
		if (null == inUbtEvent)
			return;
		
		// The begin call passes 0 as its second argument, and ubtEventEnd passes 0 in the same
		// way.
		ubtObservable.eventBegin(inUbtEvent, 0);		
		
	}
	
	public static void ubtEventEnd(UBT_Event inUbtEvent){
		
		if (null == UBT_Instance.getInstance())
			return;
		if (null == inUbtEvent)
			return;
		
		UBT_Instance.getInstance().eventEnd(inUbtEvent, 0);
	}
	
	
}
