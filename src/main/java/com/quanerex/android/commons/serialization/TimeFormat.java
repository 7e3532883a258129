package com.quanerex.android.commons.serialization;

/**
 * The time format for dates, used to create a {@link Parser} with {@link Parsers}.
 */
public class TimeFormat {

    /**
     * The default time format used by the parser. Dates are serialized and parsed
     * as timestamps in milliseconds by {@link TimestampSerializer}.
     */
    public static final TimeFormat DEFAULT = new TimeFormat("");

    /**
     * Pattern handed to Gson's setDateFormat unless this is the DEFAULT instance.
     */
    public final String format;

    /**
     *
     * @param format the format to be used to serialize and parse the date if you need to use a custom format
     */
    public TimeFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "TimeFormat{" +
                "format='" + format + '\'' +
                '}';
    }
}
