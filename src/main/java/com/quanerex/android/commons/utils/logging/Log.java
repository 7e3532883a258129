/*
 * Static facade over android.util.Log: each debug or error call checks its level against the
 * logLevel of a shared, lazily created instance, derives a tag from the source and passes the
 * message to the platform logger. Formatted variants build their text with java.util.Formatter and
 * log an explanatory message instead when formatting fails.
 */
package com.quanerex.android.commons.utils.logging;

import java.util.Formatter;
import java.util.IllegalFormatException;

/**
 * Centralizes the logging on the app.
 * <p>
 * Messages whose level is below the configured log level are dropped.
 */
@SuppressWarnings("unused")
public class Log {

    /**
     * Created on first use by getInstance; change logLevel on it to change what is filtered.
     */
    public static Log instance;
    /**
     * Defaults to INFO, so debug calls are dropped until this is lowered to DEBUG or VERBOSE.
     */
    public LogLevel logLevel = LogLevel.INFO;

    public static void debug(final Object source, final String message) {
        if (isLoggable(LogLevel.DEBUG)) {
            android.util.Log.d(getTag(source), message == null ? "null" : message);
        }
    }

    public static void debugWithThrowable(final Object source, final String message, final Throwable throwable) {
        if (isLoggable(LogLevel.DEBUG)) {
            android.util.Log.d(getTag(source), message == null ? "null" : message, throwable);
        }
    }

    public static void debugFormatted(final Object source, final String format, final Object... objects) {
        if (isLoggable(LogLevel.DEBUG)) {
            android.util.Log.d(getTag(source), format == null ? "null" : format(format, objects));
        }
    }

    public static void error(final Object source, final String message) {
        if (isLoggable(LogLevel.ERROR)) {
            android.util.Log.e(getTag(source), message == null ? "null" : message);
        }
    }

    public static void errorWithThrowable(final Object source, final String message, final Throwable throwable) {
        if (isLoggable(LogLevel.ERROR)) {
            android.util.Log.e(getTag(source), message == null ? "null" : message, throwable);
        }
    }

    public static void errorFormatted(final Object source, final String format, final Object... objects) {
        if (isLoggable(LogLevel.ERROR)) {
            android.util.Log.e(getTag(source), format == null ? "null" : format(format, objects));
        }
    }

    /**
     * A bad pattern such as "%d" given a String throws IllegalFormatException; it is caught so a
     * logging call never fails, and the returned text carries the exception message instead.
     */
    public static String format(final String format, final Object[] objects) {
        try (Formatter formatter = new Formatter()) {
            return formatter.format(format, objects).toString();
        } catch (IllegalFormatException | IllegalStateException exception) {
            return "Can't display original log message due to an exception: " + exception.getMessage();
        }
    }

    public static Log getInstance() {
        if (instance == null) {
            instance = new Log();
        }

        return instance;
    }

    /**
     * A String source is used as the tag itself; any other source gives its simple class name, so
     * source must not be null. Tags over 23 characters keep only the first 23, while
     * "FileDeletionService" (19) is kept whole.
     */
    public static String getTag(final Object source) {
        final String tag = source instanceof String ? (String) source : source.getClass().getSimpleName();
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static boolean isLoggable(final LogLevel logLevel) {
        // Compares ordinals: with the default INFO (2), DEBUG (1) fails and ERROR (4) passes; at
        // NONE (5) both debug and error calls are dropped.
        return logLevel.ordinal() >= getInstance().logLevel.ordinal();
    }

    @Override
    public String toString() {
        return "Log{" +
                "logLevel=" + logLevel +
                '}';
    }

    /**
     * Declaration order is the ranking isLoggable uses, so reordering constants changes filtering.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        NONE
    }
}
