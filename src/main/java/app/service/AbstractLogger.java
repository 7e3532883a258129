/*
 * Base for components tied to one shared AdSeekGate host: it routes levelled log calls to Android
 * logcat and gives access to the host's collaborators through getters that forward to the host.
 * Every logDebug/logError/logInfo/logVerbose/logWarn overload fills its unused arguments with null
 * and calls log. log builds the text with formatMessage only when the tag from LogTag is loggable
 * at that level. When the host has a tracker, warnings and errors are also passed to it.
 */
package app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import measurement.Dispatcher;
import measurement.Settings2;
import util.Clock;

public abstract class AbstractLogger {
    public final AdSeekGate host;

    /**
     * The host is checked for null here and the field is final, so the getters below can call it
     * without their own null checks.
     */
    public AbstractLogger(AdSeekGate host) {
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    public final void logDebug(String message) {
        log(Log.DEBUG, message, null, null, null);
    }

    public final void logDebug(String message, Object arg1) {
        log(Log.DEBUG, message, arg1, null, null);
    }

    public final void logDebug(String message, Object arg1, Object arg2) {
        log(Log.DEBUG, message, arg1, arg2, null);
    }

    public final void logDebug(String message, Object arg1, Object arg2, Object arg3) {
        log(Log.DEBUG, message, arg1, arg2, arg3);
    }

    public final void logError(String message) {
        log(Log.ERROR, message, null, null, null);
    }

    public final void logError(String message, Object arg1) {
        log(Log.ERROR, message, arg1, null, null);
    }

    public final void logError(String message, Object arg1, Object arg2) {
        log(Log.ERROR, message, arg1, arg2, null);
    }

    public final void logInfo(String message) {
        log(Log.INFO, message, null, null, null);
    }

    public final void logInfo(String message, Object arg1) {
        log(Log.INFO, message, arg1, null, null);
    }

    public final void logVerbose(String message) {
        log(Log.VERBOSE, message, null, null, null);
    }

    public final void logVerbose(String message, Object arg1) {
        log(Log.VERBOSE, message, arg1, null, null);
    }

    public final void logVerbose(String message, Object arg1, Object arg2) {
        log(Log.VERBOSE, message, arg1, arg2, null);
    }

    public final void logWarn(String message) {
        log(Log.WARN, message, null, null, null);
    }

    public final void logWarn(String message, Object arg1) {
        log(Log.WARN, message, arg1, null, null);
    }

    public final void logWarn(String message, Object arg1, Object arg2) {
        log(Log.WARN, message, arg1, arg2, null);
    }

    public final void logWarn(String message, Object arg1, Object arg2, Object arg3) {
        log(Log.WARN, message, arg1, arg2, arg3);
    }

    /**
     * The tracker is looked up with peekTracker on every call. When that returns null, messages
     * still go to logcat, but nothing is forwarded, even at WARN or ERROR.
     */
    public final void log(int logLevel, String message, Object arg1, Object arg2, Object arg3) {
        UserDisconnect logger = null;
        AdSeekGate host = this.host;
        if (host != null) {
            logger = host.peekTracker();
        }
        if (logger != null) {
            // The tag is read again on each call. The message is formatted only when logcat would
            // print it, so filtered levels cost no string building.
            String tag = (String) LogTag.loggingTag.get();
            if (Log.isLoggable(tag, logLevel)) {
                Log.println(logLevel, tag, formatMessage(message, arg1, arg2, arg3));
            }
            // Warnings and errors are also handed to the tracker.
            if (logLevel >= Log.WARN) {
                // The tracker receives the raw message and arguments, not the formatted string.
                logger.dispatchLog(logLevel, message, arg1, arg2, arg3);
            }
        } else {
            String tag = (String) LogTag.loggingTag.get();
            if (Log.isLoggable(tag, logLevel)) {
                Log.println(logLevel, tag, formatMessage(message, arg1, arg2, arg3));
            }
        }
    }

    /**
     * The first parameter receives the message from log. A non-empty message is followed by ': ',
     * and the non-empty arguments are joined with ', '. For example, ("Upload failed", null, 3,
     * "timeout") gives "Upload failed: 3, timeout", and ("", "a", "b", null) gives "a, b".
     */
    public static String formatMessage(String tag, Object arg1, Object arg2, Object arg3) {
        if (tag == null) {
            tag = "";
        }
        String str1 = stringify(arg1);
        String str2 = stringify(arg2);
        String str3 = stringify(arg3);
        StringBuilder result = new StringBuilder();
        // The separator starts empty, so the first piece written has no leading punctuation. It
        // becomes ': ' after the message and ', ' after an argument.
        String separator = "";
        if (!TextUtils.isEmpty(tag)) {
            result.append(tag);
            separator = ": ";
        }
        if (!TextUtils.isEmpty(str1)) {
            result.append(separator);
            result.append(str1);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(str2)) {
            result.append(separator);
            result.append(str2);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(str3)) {
            result.append(separator);
            result.append(str3);
        }
        return result.toString();
    }

    /**
     * Null becomes an empty string, which formatMessage then skips. A throwable uses toString, so
     * its class name and message appear but not its stack trace.
     */
    public static String stringify(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Boolean) {
            return obj == Boolean.TRUE ? "true" : "false";
        } else if (obj instanceof Throwable) {
            return ((Throwable)obj).toString();
        } else {
            return obj.toString();
        }
    }

    /**
     * Checks only VERBOSE, the lowest Android log level, for the shared tag.
     */
    public static boolean isLoggable() {
        return Log.isLoggable((String) LogTag.loggingTag.get(), Log.VERBOSE);
    }

    /**
     * This getter and the ones after it each forward to the host on every call and keep no state
     * of their own.
     */
    public final AdSeekGate getHost() {
        return host;
    }

    public final Clock getClock() {
        return this.host.getClock();
    }

    public final UserDisconnect getTracker() {
        return host.getTracker();
    }

    public final Analytics getAnalytics() {
        return host.getAnalytics();
    }

    public final Settings2 getSettings() {
        return host.getSettings();
    }

    public final Dispatcher getDispatcher() {
        return host.getDispatcher();
    }

    public final LangPrefChangeListener getServices() {
        return host.getServices();
    }

    public final Context getContext() {
        return host.getContext();
    }

    public final EventSink getEvents() {
        return host.getEvents();
    }

    public final CacheStore getCache() {
        return host.getCache();
    }

    public final Storage getStorage() {
        return host.getStorage();
    }

    public final Sender getSender() {
        return host.getSender();
    }

    public final AndesTextfieldCodeViewKt getNetwork() {
        return host.getNetwork();
    }

    public final Persistence getPersistence() {
        return this.host.getPersistence();
    }

    public final Alarms getAlarms() {
        return host.getAlarms();
    }
}
