package com.fenretor.sg.seagame28.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Computes the time left from now until a given date/ time
 *
 */
public class TimerDateCalculator {

    /**
     *
     * @param date - Date to be parsed into required format dd.MM.yyyy, HH:mm
     * @return time difference (in milliseconds), or -1 once the fixed end date has passed or the date can't be parsed
     * @throws ParseException
     */
    public static long getToDate(String date) throws ParseException {

        // Specify the desired date format
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm");

        // Once the fixed cutoff has passed, the result is -1 for any input.
        long cur = Calendar.getInstance().getTimeInMillis();
        Date dEnd = formatter.parse("16.6.2015, 20:00");
        long end = dEnd.getTime();
        if (cur > end) {
            return -1;
        } else {
            // Strict parsing applies only to the caller's date. The cutoff above was parsed
            // leniently.
            formatter.setLenient(false);
            try {
                Date oldDate = formatter.parse(date);
                long milliseconds = oldDate.getTime();
                long endTime = System.currentTimeMillis();
                // Milliseconds until the given date. A date already past gives a negative value.
                return milliseconds - endTime;
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reached only when the caller's date fails to parse.
        return -1;
    }
}
