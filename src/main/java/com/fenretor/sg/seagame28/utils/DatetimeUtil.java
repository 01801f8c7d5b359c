/*
 * Formats epoch-millisecond values as date and time strings, parses such strings back into epoch
 * milliseconds, and turns second or millisecond counts into clock-style durations. Most formatters
 * go through getDateTimeFormat, which builds a new SimpleDateFormat on each call in the default
 * time zone and locale, so calls share no formatter state. The parse methods return -1 when the
 * text doesn't match their pattern. getDate2 output is read back by parseStringDateTimeCalendar,
 * and getTime output by convertTimeToTimeCanlendarView.
 */
package com.fenretor.sg.seagame28.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DatetimeUtil {
	
	
		public static String getNowNotSeparator() {
	    	return getDateTimeFormat(System.currentTimeMillis(), "yyyyMMdd HHmmss");
	    }
		
		public static String getNow() {
	    	return getDateTimeFormat(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
	    }
		
		public static String getDateNow() {
	    	return getDateTimeFormat(System.currentTimeMillis(), "yyyy:MM:dd");
	    }
		
		
	    /**
	     * Any exception from building the formatter or from formatting, such as an invalid
	     * pattern, is swallowed and the empty string is returned.
	     */
	    public static String getDateTimeFormat(long time_milis, String format) {
	       String time = "";
	       Date date	= new Date(time_milis);
	       try {
	    	   SimpleDateFormat SDF  = new SimpleDateFormat(format);
	    	  time = SDF.format(date);
	       } catch (Exception e) {
	       }
	       return time;
	    }
	    
		public static String getDate(long time) {
			return getDateTimeFormat(time, "dd MMM yyyy");
		}
		
		public static String getDate(long time, String format) {
			return getDateTimeFormat(time, format);
		}
		
		public static String getDate1(long time) {
			return getDateTimeFormat(time, "dd/MM/yyyy");
		}
		
		public static String getDate3(long time) {
			return getDateTimeFormat(time , " MMMM yyyy");
		}

		public static String getDate2(long time) {
			return getDateTimeFormat(time, "yyyyMMdd");
		}

		public static String getTime(long time) {
			// The cutoff compares the raw value with 3600. A value of 3600 or more is shown as
			// 12-hour time with a marker, 1 to 3599 as 24-hour time with seconds, and zero or
			// negative returns "00:00" without formatting.
			return time > 0 ? (time >= 3600 ? getDateTimeFormat(time, "hh:mm a") : getDateTimeFormat(time, "HH:mm:ss a")) : "00:00";
		}
		
		public static String getTimeCalendar(long time) {
			return time > 0 ? getDateTimeFormat(time, "hh:mm a") : "00:00";
		}

		/**
		 * Input is seconds. For example, 125 becomes 125000 ms and is shown as mm:ss, "02:05". An
		 * hour or more uses hh:mm:ss. A duration is no time of day, so no time zone applies.
		 */
		public static String getDurationFromSeconds(long time) {
			String outTime = "00:00";
			if (time > 0) {
				long l = time * 1000;
				outTime = getTimeFromMilis(l);
			}
			return outTime;
		}
		
		public static String getDurationFromMilisecond(long time) {
			return getDateTimeFormat(time, "mm:ss");
		}
		
		public static long parseStringDateTime(String pDateTime) {
			long value = -1;
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date date = dateFormat.parse(pDateTime);
				value = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return value;
		}
		
		public static long convertTimeToTimeCanlendarView(long pDateTime) {
			String timeLong = getTime(pDateTime);
			long value = -1;
			// Reads the text with the pattern getTime wrote it in.
			SimpleDateFormat dateFormat = new SimpleDateFormat(pDateTime >= 3600 ? "hh:mm a" : "HH:mm:ss");
			try {
				// Fields the pattern lacks take the epoch date, so the result is that clock time
				// on 1 January 1970 in the default zone rather than on the original day; with the
				// 12-hour pattern the seconds are dropped as well.
				Date date = dateFormat.parse(timeLong);
				value = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return value;
		}
		
		public static long parseStringDateTimePillEvent(String pDateTime) {
			long value = -1;
			// Expects year, month and day joined by colons, then 12-hour hour, minute and an am/pm
			// marker, also colon-joined; the date part matches the form getDateNow produces.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy:MM:dd hh:mm:a");
			try {
				Date date = dateFormat.parse(pDateTime);
				value = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return value;
		}
		
		
		public static long parseStringDateTimeCalendar(String pDateTime) {
			long value = -1;
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd");
			try {
				Date date = dateFormat.parse(pDateTime);
				value = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return value;
		}

		/**
		 * Converts whole seconds to m:ss with unpadded minutes, so 125 gives "2:05" and 3725 gives
		 * "62:05"; the result is also printed to standard output.
		 */
		public static String getTimeFromDuration(int time) {
			int minutes = 0;
			StringBuilder ret = new StringBuilder();
			if (time >= 60) {
				minutes = time / 60;
			}
			int seconds = time % 60;
			System.out.println(String.format("%01d:%02d", minutes, seconds));
			ret.append(String.format("%01d:%02d", minutes, seconds));

			return ret.toString();
		}

		public static String getTimeFromMilis(long time) {
			String ret = null;
			// Removes whole hours, then whole minutes, so each later unit holds only the
			// remainder: 3725000 ms gives 1 hour, leaving 125000, then 2 minutes, leaving 5000,
			// then 5 seconds, which formats as "01:02:05".
			long hour = TimeUnit.HOURS.convert(time, TimeUnit.MILLISECONDS);
			if (hour > 0) {
				time = time - (hour * 3600 * 1000);
			}
			long minutes = TimeUnit.MINUTES.convert(time, TimeUnit.MILLISECONDS);
			if (minutes > 0) {
				time = time - (minutes * 60 * 1000);
			}
			long seconds = TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS);

			if (hour > 0) {
				ret = String.format("%02d:%02d:%02d", hour, minutes, seconds);
			} else {
				ret = String.format("%02d:%02d", minutes, seconds);
			}

			return ret;
		}
		
		
		
		
}
