/*
 * Static logging front end over android.util.Log that drops messages below a threshold held by one
 * lazily created Log instance. Each call first asks isLoggable, which compares enum ordinals
 * against that instance's level. It then builds a tag from the caller object and replaces a null
 * message with the text "null". warning also passes the message and its arguments through format
 * before logging.
 */
package com.quanerex.android.commons.logging;

import java.util.Formatter;
import java.util.IllegalFormatException;

public class Log {
    public static Log instance;
    /**
     * getTag cuts tags longer than this many characters down to this length.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Threshold shared by every static method; any level whose ordinal is below this one is
     * dropped.
     */
    public LogLevel level = LogLevel.INFO;

    public static void debug(Object clazz, String message) {
        if (isLoggable(LogLevel.DEBUG)) {
            String msg = (message == null) ? "null" : message;
            android.util.Log.d(getTag(clazz), msg);
        }
    }

    public static void debug(Object clazz, String message, Throwable tr) {
        if (isLoggable(LogLevel.DEBUG)) {
            String msg = (message == null) ? "null" : message;
            android.util.Log.d(getTag(clazz), msg, tr);
        }
    }

    public static void error(Object clazz, String message) {
        if (isLoggable(LogLevel.ERROR)) {
            String msg = (message == null) ? "null" : message;
            android.util.Log.e(getTag(clazz), msg);
        }
    }

    public static void error(Object clazz, String message, Throwable tr) {
        if (isLoggable(LogLevel.ERROR)) {
            String msg = (message == null) ? "null" : message;
            android.util.Log.e(getTag(clazz), msg, tr);
        }
    }

    /**
     * Formatter errors become a fallback text instead of being thrown, for example "%d" given a
     * String argument or a message ending in a lone "%". The Formatter is closed by the try block
     * either way.
     */
    public static String format(String format, Object[] args) {
        String message;
        try (Formatter formatter = new Formatter()) {
            message = formatter.format(format, args).toString();
        } catch (IllegalFormatException | IllegalStateException e) {
            message = "Can't display original log message due to an exception: " + e.getMessage();
        }
        return message;
    }

    public static Log getInstance() {
        if (instance == null) {
            instance = new Log();
        }
        return instance;
    }

    /**
     * A String is used as the tag itself. Any other object gives its runtime class's simple name,
     * so passing a Class object gives "Class". A null argument fails on getClass.
     */
    public static String getTag(Object clazz) {
        String tag;

        if (!(clazz instanceof String)) {
            tag = clazz.getClass().getSimpleName();
        } else {
            tag = (String) clazz;
        }

        // Example: a 30-character name keeps only its first 23 characters.
        return (tag.length() > MAX_TAG_LENGTH) ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static boolean isLoggable(LogLevel level) {
        // Example: with the default INFO (ordinal 2), DEBUG (1) is dropped and WARNING (3) passes.
        // Setting NONE (5) drops every call, since ERROR is only 4.
        return level.ordinal() >= getInstance().level.ordinal();
    }

    /**
     * The message always goes through format, even with no args, so a literal percent sign in it
     * must be written as %%.
     */
    public static void warning(Object clazz, String message, Object... args) {
        if (isLoggable(LogLevel.WARNING)) {
            String msg;
            if (message == null) {
                msg = "null";
            } else {
                msg = format(message, args);
            }
            android.util.Log.w(getTag(clazz), msg);
        }
    }

    @Override
    public String toString() {
        return "Log{" +
                "logLevel=" + level +
                '}';
    }

    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        NONE
    }
}
