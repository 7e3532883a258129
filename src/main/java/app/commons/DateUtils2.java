/*
 * Measures elapsed time between two instants in whole seconds and in fractional hours.
 */
package app.commons;

import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils2 {

    public static double getHoursFrom(Date from, Date to) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(from);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(to);
        return secondsBetween(fromCalendar, toCalendar) / 3600.0d;
    }

    public static long secondsBetween(Calendar from, Calendar to) {
        // Integer division truncates to whole seconds, so 5400500 ms gives 5400 s and getHoursFrom
        // gives 1.5; the result is negative when to comes before from.
        return (to.getTimeInMillis() - from.getTimeInMillis()) / 1000;
    }
}
