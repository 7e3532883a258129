package com.quanerex.android.commons.serialization;

/**
 * A factory that returns instances of Parser.
 *
 * @see Parser
 */
public abstract class Parsers {

    /**
     * Returns a default instance of Parser.
     *
     * @return GsonParser
     */
    public static Parser getDefault() {
        // Shared instance with timestamp dates.
        return GsonParser.getInstance();
    }

    /**
     * Factory to create a Parser that uses the given time format for dates.
     *
     * @param timeFormat the time format used for dates
     * @return a new GsonParser
     */
    public static Parser create(TimeFormat timeFormat) {
        // Each call builds a new Gson, not shared with the default.
        return new GsonParser(timeFormat);
    }
}
