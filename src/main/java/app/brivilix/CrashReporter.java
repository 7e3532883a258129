package app.brivilix;

import android.util.Log;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Wrapper class to handle crash tracking mechanisms and apply rules when necessary.
 */
public abstract class CrashReporter {
  /**
   * Default config: logging is off, because the Builder defaults enableLogging to false, so every
   * log call returns early until this is replaced.
   */
  public static Config config =
    new Config.Builder("default", Arrays.asList("com.mercadopago", "com.quanerex")).build();
  /**
   * Must be assigned before initialized becomes true; once logging is enabled, every log method
   * dereferences it.
   */
  public static ErrorSink sink;
  public static final String tag = CrashReporter.class.getSimpleName();
  public static final PendingQueue pendingQueue = new PendingQueue();

  /**
   * Starts empty and is updated by setScreen right away, even while its sink call is still queued.
   */
  public static String currentScreen = "";
  /**
   * While false, runOrQueue holds actions in pendingQueue instead of running them.
   */
  public static boolean initialized = false;

  /**
   * Adds a tag that will be added to every occurrence of an event or error.
   * @param tabName A text to group the tag inside (if supported). Can be null.
   * @param key identification of the tag.
   * @param value content hold on the tag.
   */
  public static void addGlobalTag(final String tabName, final String key, final String value) {
    // The format string is passed to Log.d with no arguments, so the placeholders are printed
    // literally.
    Log.d(tag, "Tab: %s -> key: %s - value: %s will be added to every error event");
    // Runs now if initialized, otherwise waits in the pending queue.
    runOrQueue(() -> addTag(tabName, key, value));
  }

  /**
   * Checks if the value starts with any of the configured package prefixes.
   * @param value the string to check for packages.
   * @return if the value refers to a tracked package by this crash reporter.
   */
  public static boolean isTrackedPackage(final String value) {
    // A null prefix list means nothing counts as tracked.
    if (config.packagePrefixes == null) {
      return false;
    }

    // The match is a case-sensitive prefix check, and the first matching prefix wins.
    for (String prefix : config.packagePrefixes) {
      // A null value throws here whenever the prefix list is non-empty.
      if (value.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a tag through the sink when logging is enabled.
   *
   * @param tabName the tab where the tag belongs to. Can be null.
   * @param tagName the name of the tag.
   * @param value content hold on the tag.
   */
  public static void addTag(final String tabName, final String tagName, final String value) {
    // Every log method checks loggingEnabled first, so sink is only touched when logging is on.
    if (!config.loggingEnabled) return;
    sink.addTag(tabName, tagName, value);
  }

  public static void logScreen(final String screenName) {
    if (!config.loggingEnabled) return;
    sink.logScreen(screenName);
    // The screen name is lowercased only for the check, and the original casing is stored in the
    // tag.
    if (isTrackedPackage(screenName.toLowerCase(Locale.getDefault()))) {
      sink.addTag("EXTRA", "last_active_screen", screenName);
    }
  }

  /**
   * Records an exception with the crash tracker.
   * @param exception to log.
   */
  public static void logException(final TrackableException exception) {
    if (!config.loggingEnabled) return;
    sink.logException(exception);
  }

  /**
   * Records an exception with the crash tracker, attaching at the same time a tag.
   * @param tabName they group the tag inside (if supported). Can be null.
   * @param tag tag associated to this instance of exception
   * @param exception to log.
   */
  public static void logExceptionWithTag(final String tabName, final String tag, final TrackableException exception) {
    if (!config.loggingEnabled) return;
    sink.logExceptionWithTag(tabName, tag, exception);
  }

  /**
   * Records an exception with the crash tracker, attaching at the same time a map of values.
   *
   * @param exception to log.
   * @param metadata map of values will be displayed grouped
   */
  public static void logExceptionWithData(final Map<String, String> metadata, final TrackableException exception) {
    if (!config.loggingEnabled) return;

    sink.logExceptionWithData(metadata, exception);
  }

  /**
   * Records a synthetic error event with the given message.
   * @param message Event message
   */
  public static void logMessage(final String message) {
    if (!config.loggingEnabled) return;
    sink.logMessage(message);
  }

  public static void setContext(final String screenName) {
    if (!config.loggingEnabled) return;
    sink.setContext(screenName);
  }

  /**
   * Logs the exception locally and forwards it to the sink, queued until initialized.
   */
  public static void recordException(final TrackableException exception) {
    // Logs locally right away, even when the sink call gets queued.
    logError(exception);

    runOrQueue(() -> logException(exception));
  }

  public static void recordExceptionWithTag(final String tabName, final String tag, final TrackableException exception) {
    logError(exception);

    runOrQueue(() -> logExceptionWithTag(tabName, tag, exception));
  }

  public static void recordExceptionWithData(final Map<String, String> valueMap, final TrackableException exception) {
    logError(exception);

    runOrQueue(() -> logExceptionWithData(valueMap, exception));
  }

  public static void logError(final Exception exception) {
    Log.e(tag, String.format(Locale.US, "An error will be logged to %s. Context: %s; Message: %s",
        config.projectIdentifier, currentScreen, exception.getMessage()), exception);
  }

  public static void logMessageDeferred(final String message) {
    runOrQueue(() -> logMessage(message));
  }

  /**
   * Stores the current screen and forwards it to the sink as context.
   *
   * @param screenName String identification obtained from the class in a developer friendly way.
   */
  public static void setScreen(final String screenName) {
    // Assigned synchronously, so readers see the new screen before the sink does.
    currentScreen = screenName;
    runOrQueue(() -> setContext(screenName));
  }

  public static void logScreenDeferred(final String screenName) {
    runOrQueue(() -> logScreen(screenName));
  }

  // Runs the action right away once initialized, otherwise keeps it in the pending queue.
  public static void runOrQueue(final Loadable func) {
    // Checks initialized without locking; an action enqueued while another thread flips the flag
    // may remain queued.
    if (initialized) {
      func.load();
    } else {
      pendingQueue.enqueue(func);
    }
  }
}
