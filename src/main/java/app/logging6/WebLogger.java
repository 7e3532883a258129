/*
 * Declares one logging call that takes a level, a webkit logger config and an event to record.
 */
package app.logging6;

import app.logging5.WebkitLoggerConfig;
import app.logging7.LogEvent2;

import com.quanerex.android.mivitra.utils.logger.level.LogLevel;

public interface WebLogger {
    void log(LogLevel logLevel, WebkitLoggerConfig config, LogEvent2 event);
}
