/*
 * Receives the calls that CrashReporter forwards after its logging check passes: screen context,
 * screen logs, messages, exceptions with an optional tag or data map, and tags.
 */
package app.brivilix;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.util.Map;

public interface ErrorSink {
  void setContext(final String screen);

  void logScreen(final String screen);

  void logMessage(final String message);

  void logException(final TrackableException exception);

  void logExceptionWithTag(final String tag, final String tagName, final TrackableException exception);

  void logExceptionWithData(final Map<String, String> dataMap, final TrackableException exception);

  void addTag(final String tagName, final String key, final String value);
}
