/*
 * Converts between Date and the strings the app uses. Move-in days go through format() and
 * dateFor(String). Date pickers use dateFor(int,int,int) and ymdTripleFor. Server timestamps are
 * parsed by parseIso8601. All day arithmetic uses a fresh Calendar in the default time zone, so
 * midnights and day shifts follow local wall time.
 */
package com.symevia.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers. Move-in dates travel as day strings (see format and dateFor); server timestamps
 * arrive in ISO 8601.
 */
public class DateUtils {

    /**
     * Day format of move-in dates: shown in the referral form, stored in preferences and sent to
     * the API. format and dateFor(String) are inverses at day precision.
     */
    private static final String DAY_FORMAT = "MM/dd/yyyy";

    /**
     * Date, optional time with optional seconds and fraction, optional zone (Z, +hh, +hhmm or
     * +hh:mm). A timestamp without a zone is read as UTC.
     */
    private static final Pattern ISO_8601 = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})"
            + "(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?"
            + "\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    public static String format(Date date) {
        // A new formatter is made on each call, so threads share no SimpleDateFormat state.
        return format(date, new SimpleDateFormat(DAY_FORMAT, Locale.US));
    }

    public static String format(Date date, DateFormat dateFormat) {
        return dateFormat.format(date);
    }

    /**
     * Parses a string written by format(Date); the result is that day's local midnight.
     */
    public static Date dateFor(String dayString) {
        // Example: "03/07/2015" gives local midnight of 7 March 2015. Text that does not parse
        // becomes an IllegalArgumentException, not a checked exception.
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(dayString);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a day string: " + dayString, e);
        }
    }

    /**
     * Local midnight of the given day. The month is zero-based, as DatePicker and Calendar give it.
     */
    public static Date dateFor(int year, int month, int day) {
        // clear() drops the current time of day that getInstance starts with, so the result is
        // exactly midnight. Example: (2015, 0, 31) is 31 January 2015, 00:00 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * {year, zero-based month, day of month} of the date in the local time zone; dateFor(int, int,
     * int) takes them back.
     */
    public static int[] ymdTripleFor(Date date) {
        // Gives the parts in the form DatePicker takes. For example, 7 March gives month 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[] {
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    /**
     * The start (00:00 local) of today.
     */
    public static Date midnightToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The end of today, i.e. the start (00:00 local) of tomorrow.
     */
    public static Date midnightTonight() {
        // Adds one calendar day rather than 24 hours, so on a daylight-saving change it still
        // lands on the next day's midnight.
        return daysFrom(midnightToday(), 1);
    }

    public static Date weeksFromNow(int weeks) {
        // Example: weeksFromNow(2) is 14 days from now, at the same time of day.
        return daysFrom(new Date(), weeks * 7);
    }

    public static Date daysAgo(int days) {
        return daysFrom(new Date(), -days);
    }

    /**
     * The date moved by the given number of calendar days (negative goes back), keeping the time
     * of day.
     */
    public static Date daysFrom(Date date, int days) {
        // Calendar.add moves by calendar days, so a shift across a daylight-saving change keeps
        // the time of day rather than adding exactly 24-hour steps.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Returns null for null or for text that is not an ISO 8601 date or timestamp.
     */
    public static Date parseIso8601(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ISO_8601.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        // Fields are set in UTC. A zone offset, if present, is then applied to the millisecond
        // total, not to the calendar.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // The month group is one-based and Calendar's month is zero-based, hence the minus one:
        // "2015-03-07" sets month 2. Missing time parts count as zero, so a date alone is midnight
        // UTC.
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1,
                Integer.parseInt(m.group(3)),
                m.group(4) != null ? Integer.parseInt(m.group(4)) : 0,
                m.group(5) != null ? Integer.parseInt(m.group(5)) : 0,
                m.group(6) != null ? Integer.parseInt(m.group(6)) : 0);
        if (m.group(7) != null) {
            // Only milliseconds are kept: ".5" is 500 ms and ".123456" is 123 ms.
            String millis = (m.group(7) + "00").substring(0, 3);
            calendar.set(Calendar.MILLISECOND, Integer.parseInt(millis));
        }
        long time = calendar.getTimeInMillis();

        String zone = m.group(8);
        if (zone != null && !zone.equals("Z")) {
            // Example: "-08" has sign -1, digits "08", 8 hours and 0 minutes, so 8 hours are
            // added: 04:00-08 is 12:00 UTC. "+0530" gives 5 hours and 30 minutes.
            int sign = zone.charAt(0) == '-' ? -1 : 1;
            String digits = zone.substring(1).replace(":", "");
            int hours = Integer.parseInt(digits.substring(0, 2));
            int minutes = digits.length() > 2 ? Integer.parseInt(digits.substring(2)) : 0;
            // 12:00+02:00 is 10:00 UTC.
            time -= sign * (hours * 60L + minutes) * 60L * 1000L;
        }
        return new Date(time);
    }
}
