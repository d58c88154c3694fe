/*
 * Formats and parses times in the server time zone and locale. Static helpers work on a fresh
 * Calendar in that zone for each call. An instance holds a SimpleDateFormat whose pattern
 * applyPattern can change, plus localized relative-time labels loaded through Koin when the
 * instance is built. The time-ago and live-time methods choose between a relative label and the
 * instance pattern, then remove a leading "current year-" prefix.
 */
package net.lantetix.phone.module;

import android.text.TextUtils;
import android.text.format.DateUtils;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.lantetix.module.common.constants.EtDateTime;
import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.utils.extensions.TimeExtenstionsKt;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;

import org.koin.java.KoinJavaComponent;

public class DateTimeManager {
  public static final String DATE_TIME_TEMPLATE_1 = "yyyy-MM-dd HH:mm";
  public static final String DATE_TIME_TEMPLATE_2 = "HH:mm";
  public static final String DATE_TIME_TEMPLATE_3 = "yyyy-MM-dd";
  public static final String DATE_TIME_TEMPLATE_4 = "EEE, dd MMM yyyy HH:mm:ss z";
  public static final String DATE_TIME_TEMPLATE_5 = "HH:mm:ss";
  public static final String DATE_TIME_TEMPLATE_6 = "yyyy-MM-dd HH:mm:ss";
  public static final String DATE_TIME_TEMPLATE_7 = "yyyy-MM-dd EE";
  public static final String DATE_TIME_TEMPLATE_8 = "EE\nM/dd";
  public static final String DATE_TIME_TEMPLATE_9 = "yyyyMMdd";
  public static final String DATE_TIME_TEMPLATE_10 = "HH:mm:ss:SSS";
  public static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone(EtDateTime.SERVER_TIME_ZONE_ID);
  public static final Locale SERVER_LOCALE = EtDateTime.SERVER_LOCALE;
  public final String agoInMinuteLabel;
  public final String todayLabel;
  public final String tomorrowLabel;
  public final String yesterdayLabel;
  public SimpleDateFormat dateFormat;
  /**
   * Created on the first call to formatTimeWithPrefix and reused after that.
   */
  public SimpleDateFormat timeFormat;

  public DateTimeManager(String pattern) {
    this(pattern, SERVER_LOCALE);
  }

  public DateTimeManager(String pattern, Locale locale) {
    dateFormat = new SimpleDateFormat(pattern, locale);
    // Without this, formatting and parsing would use the device's default zone instead of the
    // server zone.
    dateFormat.setTimeZone(SERVER_TIME_ZONE);

    // Koin must already be started and hold an IEtStringRes, or this lookup fails and construction
    // fails with it.
    IEtStringRes stringRes = KoinJavaComponent.<IEtStringRes>get(IEtStringRes.class);
    agoInMinuteLabel = stringRes.toString(R.string.date_time_ago_in_minute);
    yesterdayLabel = stringRes.toString(R.string.date_time_yestoday);
    todayLabel = stringRes.toString(R.string.date_time_today);
    tomorrowLabel = stringRes.toString(R.string.date_time_tomorrow);
  }

  public static Calendar createCalendar() {
    return Calendar.getInstance(SERVER_TIME_ZONE);
  }

  public static long convertHourTimeToFutureDate(@NonNull String hourTime, final int defaultHour,
                                                 final int defaultMin) {
    // "08:30" gives hour 8 and min 30. "8" has no second part and falls back to the defaults. If
    // either part fails, both hour and min are reset to the defaults.
    String[] hourMin = hourTime.split(":");
    int hour;
    int min;
    try {
      hour = Integer.valueOf(hourMin[0]).intValue();
      min = Integer.valueOf(hourMin[1]).intValue();
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      hour = defaultHour;
      min = defaultMin;
    }

    Calendar calendar = createCalendar();
    int currHour = calendar.get(Calendar.HOUR_OF_DAY);
    int currMin = calendar.get(Calendar.MINUTE);
    int currDate = calendar.get(Calendar.DAY_OF_MONTH);
    // The target is tomorrow when the given hour:min is not later than now. With the clock at
    // 14:20, "14:20" and "09:00" go to tomorrow and "14:21" stays today.
    int date = (hour < currHour) ? currDate + 1 : (hour == currHour) ? (min <= currMin) ?
        currDate + 1 : currDate : currDate;

    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    // clear() zeroes the milliseconds, which the six-argument set leaves alone. The default
    // lenient Calendar rolls a day past month end forward, so day 32 of January becomes February
    // 1.
    calendar.clear();
    calendar.set(year, month, date, hour, min, 0);
    return calendar.getTimeInMillis();
  }

  public static String convertToROCDate(long timeInMs, String dateFormat) {
    Calendar calendar = createCalendar();
    calendar.setTimeInMillis(timeInMs);

    // A Republic of China year is the Gregorian year minus 1911, so 2024 becomes 113. The month
    // gets +1 because Calendar.MONTH is zero-based. dateFormat must take three long arguments, for
    // example "%d/%02d/%02d", which gives "113/05/07".
    long year = calendar.get(Calendar.YEAR) - 1911;
    long month = calendar.get(Calendar.MONTH) + 1;
    long day = calendar.get(Calendar.DAY_OF_MONTH);
    return String.format(dateFormat, Long.valueOf(year),
        Long.valueOf(month), Long.valueOf(day));
  }

  public static long getCurrentTimeInMillis() {
    Calendar c = createCalendar();
    return c.getTimeInMillis();
  }

  public static long parseLastModifiedInMillis(String header) {
    if (TextUtils.isEmpty(header)) {
      return 0;
    } else {
      // Date.parse reads HTTP-style date strings as epoch milliseconds and throws
      // IllegalArgumentException if it cannot parse the text. Empty or null input returns 0.
      return Date.parse(header);
    }
  }

  public static String parseTimeInHours(long timeInMs, final boolean needSeconds) {
    return TimeExtenstionsKt.parseTimeInHours(timeInMs,needSeconds,SERVER_LOCALE);
  }

  public static String parseTimeInMinutes(long timeInMs) {
    // Convert milliseconds to minutes and seconds
    long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInMs);
    // 125000 ms gives 2 minutes and 125 seconds, so the remainder is 5 and the result is "02:05".
    // Minutes are not capped at 59, so 3700000 ms gives "61:40".
    long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMs);
    long durationSecondsRemainder = totalSeconds - TimeUnit.MINUTES.toSeconds(totalMinutes);
    return String.format(SERVER_LOCALE, "%02d:%02d", (int) totalMinutes, (int) durationSecondsRemainder);
  }

  public static long parseTodayTimeInMillis() {
    long timeMillis = 0;
    // No time zone is set here, so formatting and parsing the date-only text gives the start of
    // today in the device's default zone. A parse failure returns 0.
    SimpleDateFormat serverFormat = new SimpleDateFormat(DATE_TIME_TEMPLATE_3, SERVER_LOCALE);
    String dateText = serverFormat.format(new Date(System.currentTimeMillis()));
    try {
      Date date = serverFormat.parse(dateText);
      timeMillis = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return timeMillis;
  }

  public final String formatTimeWithPrefix(String prefix, long dateInMillis) {
    if (timeFormat == null) {
      timeFormat = new SimpleDateFormat(DATE_TIME_TEMPLATE_2, SERVER_LOCALE);
      timeFormat.setTimeZone(SERVER_TIME_ZONE);
    }
    String time = timeFormat.format(new Date(dateInMillis));
    // The result looks like "<prefix> 14:05", with the time shown in the server zone.
    return stripCurrentYear(String.format("%s %s", prefix, time));
  }

  public void applyPattern(String pattern) throws IllegalArgumentException {
    if (TextUtils.isEmpty(pattern)) {
      throw new IllegalArgumentException("Invalid input pattern!!!");
    }
    String oldPattern = dateFormat.toPattern();
    // An empty pattern is rejected above. A malformed pattern makes SimpleDateFormat.applyPattern
    // throw IllegalArgumentException.
    if (pattern.equals(oldPattern)) {
      return;
    }
    dateFormat.applyPattern(pattern);
  }

  public final String formatTimeAgo(long dateInMillis, long intervalInMillis) {
    Date dateIn = new Date(dateInMillis);
    long currTime = System.currentTimeMillis();
    // A time equal to now counts as past. Future times are logged and fall through to the full
    // pattern.
    boolean beforeNow = currTime >= dateInMillis;
    String time = null;
    if (beforeNow) {
      long diff = currTime - dateInMillis;
      if (diff < intervalInMillis) {
        // Only an interval of exactly one minute shows a seconds count: a diff of 42000 ms gives
        // "42 " followed by agoInMinuteLabel, with %2d padding to width 2. Other intervals use the
        // platform's relative span text.
        if (intervalInMillis == TimeUnit.MINUTES.toMillis(1)) {
          time = String.format("%2d %s", (diff / TimeUnit.SECONDS.toMillis(1)), agoInMinuteLabel);
        } else {
          time = (String) DateUtils.getRelativeTimeSpanString(dateInMillis);
        }
      }
    } else {
      EtLog.e("DateTimeMgr", "[getTimeAgo] future time: " + dateInMillis);
    }
    if (time == null) {
      // Used for future times and for past times at or beyond the interval.
      time = this.dateFormat.format(dateIn);
    }
    time = stripCurrentYear(time);
    return time;
  }

  public String parseTimeAgoIfInDayMillis(long dateInMillis) {
    return formatTimeAgo(dateInMillis, TimeUnit.DAYS.toMillis(1));
  }

  public String parseTimeAgoIfInHourMillis(long dateInMillis) {
    return formatTimeAgo(dateInMillis, TimeUnit.HOURS.toMillis(1));
  }

  public String parseTimeAgoIfInMinuteMillis(long dateInMillis) {
    return formatTimeAgo(dateInMillis, TimeUnit.MINUTES.toMillis(1));
  }

  public String parseTimeAgoIfInThreeDaysMillis(long dateInMillis) {
    return formatTimeAgo(dateInMillis, TimeUnit.DAYS.toMillis(3));
  }

  public final String stripCurrentYear(String time) {
    Calendar currentTime = createCalendar();
    int currYear = currentTime.get(Calendar.YEAR);
    // For 2024 this gives "2024-". replaceFirst reads it as a regex, but digits and a hyphen match
    // literally, so "2024-05-07 10:00" becomes "05-07 10:00". Other years are left as they are.
    String currY = Long.toString(currYear) + "-";
    return time.replaceFirst(currY, "");
  }

  public String parseLiveTimeFormat(long currTime, final long dateInMillis) {
    String time = null;

    // The windows are rolling 24-hour spans measured from currTime, not calendar days. Older than
    // 24 hours ago or 48 or more hours ahead uses the full pattern. The spans just before
    // currTime, 0 to 24 hours ahead, and 24 to 48 hours ahead get the yesterday, today and
    // tomorrow labels.
    if (dateInMillis < (currTime - TimeUnit.DAYS.toMillis(1))) {
      time = parseTimeFormat(dateInMillis);
    } else if (dateInMillis < currTime) {
      time = formatTimeWithPrefix(yesterdayLabel, dateInMillis);
    } else if (dateInMillis < currTime + TimeUnit.DAYS.toMillis(1)) {
      time = formatTimeWithPrefix(todayLabel, dateInMillis);
    } else if (dateInMillis < currTime + TimeUnit.DAYS.toMillis(1) + TimeUnit.DAYS.toMillis(1)) {
      time = formatTimeWithPrefix(tomorrowLabel, dateInMillis);
    } else {
      time = parseTimeFormat(dateInMillis);
    }

    return stripCurrentYear(time);
  }

  public long parseTimeInMillis(String dateIn) {
    long timeMillis = 0;
    try {
      // Parses with the current pattern in the server zone. A ParseException returns 0.
      Date date = dateFormat.parse(dateIn);
      timeMillis = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return timeMillis;
  }

  public String parseTimeFormat(long dateInMillis) {
    Date dateIn = new Date(dateInMillis);
    // The output follows whatever pattern was last applied.
    return dateFormat.format(dateIn);
  }
}
