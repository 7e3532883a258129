package com.quanerex.android.devices_sdk.devices.features;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

/**
 * Utility class for retrieving and managing timezone information related to the device.
 */
public final class TimezoneInfo {

    /**
     * Retrieves the device's UTC offset in milliseconds.
     *
     * This method uses the default system timezone to calculate the current offset
     * from UTC (Coordinated Universal Time).
     *
     * @return The UTC offset in milliseconds.
     */
    public int getUtcOffsetMillis() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * Retrieves the device's UTC offset as a formatted string.
     *
     * The returned string is in the format "+HH:mm" or "-HH:mm",
     * indicating the timezone offset relative to UTC.
     *
     * @return The UTC offset as a formatted string.
     */
    public String getUtcOffsetString() {
        int utcOffset = getUtcOffsetMillis();
        String sign = (utcOffset < 0) ? "-" : "+";
        // Minutes are taken before the sign is dropped, so for example -12600000 ms gives 210
        // minutes, which becomes "-03:30".
        long absoluteOffset = Math.abs(TimeUnit.MILLISECONDS.toMinutes(utcOffset));
        long hours = absoluteOffset / 60;
        long minutes = absoluteOffset % 60;
        // n0 pads on the left with '0' to width two, so 5 hours becomes "05".
        return sign +
                StringsKt.padStart(String.valueOf(hours), 2, '0') + ":" +
                StringsKt.padStart(String.valueOf(minutes), 2, '0');
    }

}
