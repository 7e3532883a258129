package app.commons;

import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils2 {

    public static double getHoursFrom(Date date, Date date2) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(date2);
        // Whole seconds are divided, so sub-second parts are dropped, e.g. 5400 s gives 1.5 hours.
        return secondsBetween(instance, instance2) / 3600.0d;
    }

    public static long secondsBetween(Calendar calendar, Calendar calendar2) {
        // Truncates toward zero and is negative when the second calendar is earlier.
        return (calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / 1000;
    }
}
