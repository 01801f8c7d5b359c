/*
 * Checks CommonUtil and DatetimeUtil text conversions with the default time zone set to
 * Asia/Singapore and the locale to US. The previous defaults are saved in zone and locale and put
 * back after each test, so other tests keep the JVM's own settings.
 */
package com.fenretor.sg.seagame28.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Dates and durations as the app writes them, on a device in Singapore's time zone. */
public class TimeTextTest {

    private TimeZone zone;
    private Locale locale;

    @Before
    public void useSingaporeTime() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
        // The US locale fixes English month names such as "Jun" in the expected strings.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void inputTimeShowsTheDayOfTheMonth() {
        assertEquals("05 Jun 2015", CommonUtil.getInputTime("2015-06-05 14:30:00"));
    }

    @Test
    public void durationOfAnHourOrMoreIsNoTimeOfDay() {
        // 3725 seconds is 3600 + 120 + 5, i.e. 1 h, 2 min and 5 s, so the hours field is kept and
        // each part is padded to two digits.
        assertEquals("01:02:05", DatetimeUtil.getDurationFromSeconds(3725));
    }

    @Test
    public void calendarViewTimeKeepsTheClockTimeOfTheTimestamp() throws Exception {
        // The converted timestamp must equal an "HH:mm" parse of 20:15 on the epoch day in the
        // same default zone, so only the clock time is kept.
        long opening = DatetimeUtil.parseStringDateTime("2015-06-05 20:15:00");
        assertEquals(new SimpleDateFormat("HH:mm").parse("20:15").getTime(),
                DatetimeUtil.convertTimeToTimeCanlendarView(opening));
    }
}
