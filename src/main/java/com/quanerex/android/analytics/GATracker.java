/*
 * Sends Google Analytics events through per-key trackers held on a process-wide singleton.
 * trackEvent builds a TreeMap of custom dimensions in this order: user, network and timestamp
 * defaults, then the singleton's global dimensions, then the caller's map. It then validates its
 * arguments and gets or lazily creates a UniversalTracker through getTracker. Finally it sets the
 * user id and sample rate and sends one event. getTracker resolves a caller key to a tracking id
 * through gaKeys and caches the result in universalTrackers under the caller key, inside the class
 * lock. No event is sent while trackingLevel is NONE.
 */
package com.quanerex.android.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.quanerex.android.authentication.Authentication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;

import tracking2.UniversalTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GATracker {

    public static final String TAG = GATracker.class.getSimpleName();

    /**
     * Custom dimension indexes used as keys by addUserDimensions. They are non-final, so any
     * change applies to every later event.
     */
    public static int USER_ID_DIMENSION = 103;
    public static int USER_LOGIN_DIMENSION = 135;

    /**
     * The shared instance that every static method reads through getInstance. Its fields hold the
     * configuration: keys, global dimensions, sample rate, app name and version.
     */
    public static GATracker INSTANCE = new GATracker();

    public TrackingLevel trackingLevel;
    public String appVersion = "0.0.0";
    public String appName = "MercadoLibre Android";
    /**
     * Maps a caller-facing tracker key to a tracking id. resolveTrackingId throws when this map is
     * null or lacks the key, and trackEvent reads it again to pass the id along.
     */
    public Map gaKeys;
    /**
     * A cache of built trackers keyed by the caller key, not the tracking id. getTracker fills it
     * under the class lock.
     */
    public Map<String, UniversalTracker> universalTrackers = new HashMap<>();
    /**
     * Added to every event after the defaults and before the per-call map, so these override
     * defaults and are overridden by the call.
     */
    public Map globalCustomDimensions;
    /**
     * The fallback sample rate used when trackEvent gets a null or non-positive rate.
     */
    public double sampleRate = 100.00;
    public String campaign;

    public GATracker() {
        trackingLevel = TrackingLevel.FULL;
    }

    /**
     * Sets the "&uid" field on the wrapped tracker so later hits carry the user id. If the wrapper
     * holds no Tracker, it only logs an error.
     */
    public static void setUserIdentifier(final String userId, final UniversalTracker trackerMap) {
        final Tracker tracker = trackerMap.getTracker();
        if (tracker == null) {
            Log.e(TAG, "GATracker must have a Tracker");
        } else {
            tracker.set("&uid", userId);
            Log.i(TAG, String.format("[Tracker] %s setting identifier: %s", trackerMap.getTrackerKey(), userId));
        }
    }

    /**
     * Stamps the new tracker with the singleton's app version and name. Trackers are cached once
     * built, so later changes to those fields do not reach trackers that already exist.
     */
    public static Tracker configureTracker(final String key, final GoogleAnalytics ga) {
        final Tracker tracker = ga.newTracker(key);
        final GATracker instance = GATracker.getInstance();
        final String appVersion = instance.appVersion;
        tracker.setAppVersion(appVersion);
        tracker.setAppName(instance.appName);
        return tracker;
    }

    public static GATracker getInstance() {
        return INSTANCE;
    }

    /**
     * Any level other than NONE counts as enabled. The constructor starts at FULL.
     */
    public static boolean isTrackingEnabled() {
        return TrackingLevel.NONE != getInstance().trackingLevel;
    }

    /**
     * Looks up or lazily builds the tracker for a key. The whole check-then-put runs inside the
     * class lock, so two threads asking for the same key share one instance. If resolveTrackingId
     * throws, nothing is cached and the exception reaches the caller.
     */
    public static UniversalTracker getTracker(final String key, final Context context)
        throws TrackerNotFoundException {

        UniversalTracker universalTracker;
        synchronized (GATracker.class) {
            final GATracker tracker = GATracker.getInstance();
            if (!tracker.universalTrackers.containsKey(key)) {
                final String trackerKey = resolveTrackingId(key);
                final GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
                universalTracker = new UniversalTracker(key, configureTracker(trackerKey, ga));
                tracker.universalTrackers.put(key, universalTracker);
                dispatch(true);
            }
            universalTracker = tracker.universalTrackers.get(key);
        }

        return universalTracker;
    }

    /**
     * Throws for a null or empty key, and for a key missing from gaKeys or when gaKeys is null.
     * Otherwise it returns the mapped id. Example: with gaKeys {"A" -> "id"}, "A" gives "id" and
     * "B" throws.
     */
    public static String resolveTrackingId(final String key) throws TrackerNotFoundException {
        String trackingId = null;
        if (key == null || key.isEmpty()) {
            Log.w(GATracker.TAG, "[Tracker] no key configured.");
            throw new TrackerNotFoundException("No key configured yet.");
        } else {
            final GATracker tracker = GATracker.getInstance();
            final Map gaKeys = tracker.gaKeys;
            if (gaKeys != null && gaKeys.containsKey(key)) {
                trackingId = (String) tracker.gaKeys.get(key);
            } else {
                Log.w(GATracker.TAG, "[Tracker] no tracker for : " + key);
                throw new TrackerNotFoundException("No tracker config for specific key");
            }
        }
        return trackingId;
    }

    public static void trackEvent(
        final String trackerKey,
        final String action,
        final String category,
        final String label,
        final Integer value,
        final Boolean nonInteraction,
        final Map map,
        final String uid,
        final Double sampleRate,
        final Context ctx
    ) {

        // A TreeMap orders entries by key, so dimensions reach the builder in ascending index
        // order. This needs all keys to be mutually comparable Integers.
        final Map allDimensions = new TreeMap();
        final String siteId = Authentication.getNickname();
        final String userId = Authentication.getUserId();

        // Defaults are gathered before the enabled check and validation. With a null context,
        // getSystemService fails inside addNetworkInfo, and its general catch drops the network
        // entry.
        addDefaultDimensions(allDimensions, ctx);

        if (isTrackingEnabled()) {
            // Each failed check logs and returns without sending. The checks run in this order:
            // tracker key, action, category, context.
            if (trackerKey == null || trackerKey.isEmpty()) {
                Log.e(TAG, "Tracker key cannot be null or empty");
            } else if (action == null || action.isEmpty()) {
                Log.e(TAG, "Action cannot be null or empty");
            } else if (category == null || category.isEmpty()) {
                Log.e(TAG, "Category cannot be null or empty");
            } else if (category.isEmpty()) {
                Log.e(TAG, "Category cannot be null or empty");
            } else if (ctx == null) {
                Log.e(TAG, "Context cannot be null");
            } else {
                try {
                    final UniversalTracker megatracker = getTracker(trackerKey, ctx);
                    setUserIdentifier(uid, megatracker);
                    final Tracker tracker = megatracker.getTracker();
                    // A positive rate from the caller wins. Null, zero or negative falls back to
                    // the singleton's sampleRate, which is 100.0 by default.
                    if (sampleRate != null && sampleRate > 0.0D) {
                        tracker.setSampleRate(sampleRate.doubleValue());
                    } else {
                        tracker.setSampleRate(GATracker.getInstance().sampleRate);
                    }
                    final EventBuilder builder = new EventBuilder();
                    final GATracker instance = getInstance();
                    final Map globalDimensions = instance.globalCustomDimensions;
                    // The order of the putAll calls sets precedence: global dimensions replace
                    // defaults with the same key, and the caller's map replaces both. Example: a
                    // caller entry 13 -> "WIFI" replaces the network value.
                    if (globalDimensions != null && !globalDimensions.isEmpty()) {
                        allDimensions.putAll(instance.globalCustomDimensions);
                    }

                    if (map != null && !map.isEmpty()) {
                        allDimensions.putAll(map);
                    }

                    final Iterator iterator = allDimensions.entrySet().iterator();

                    Map.Entry entry;
                    // Every key must be an Integer and every value a String, otherwise the casts
                    // throw ClassCastException, which the catch below does not handle.
                    while (iterator.hasNext()) {
                        entry = (Map.Entry) iterator.next();
                        builder.setCustomDimension((Integer) entry.getKey(), (String) entry.getValue());
                    }

                    builder.setCategory(category).setAction(action).setLabel(label);
                    if (nonInteraction != null) {
                        builder.setNonInteraction(nonInteraction);
                    }

                    if (value != null) {
                        builder.setValue(value);
                    }

                    tracker.send(builder.build());

                    // Only when a user id is present and gaKeys is set is the event also passed to
                    // EventLogger.logEvent. It goes with the tracking id looked up for trackerKey
                    // and the merged dimensions.
                    if (userId != null) {
                        final Map gaKeys = instance.gaKeys;
                        if (gaKeys != null) {
                            ea.EventLogger.logEvent(siteId, "null", "event", instance.appName, category, action, label, value, nonInteraction, allDimensions, (String) gaKeys.get(trackerKey), userId);
                        }
                    }

                    dispatch(true);
                    Log.i(TAG, "Sending event track.");
                } catch (GATracker.TrackerNotFoundException e) {
                    Log.e(TAG, "Tracker not found");
                }

            }
        }
    }

    /**
     * Shorthand for trackEvent with a null value and a null non-interaction flag, so neither is
     * set on the event.
     */
    public static void trackEventSimple(
        final String trackerKey,
        final String action,
        final String category,
        final String label,
        final Map customDimensions,
        final String userId,
        final Double sampleRate,
        final Context context) {

        trackEvent(trackerKey, action, category, label, null, null, customDimensions, userId, sampleRate, context);
    }

    public static void trackView(final String tracker, final String screenName, final String label,
                                 final Map customDimensions, final Context context) {

        Log.e(TAG, "Tracker interface cannot be null");

    }


    public static void trackScreenView(final String screenName, final Map customDimensions, final Context ctx) {
        // Screen views are not sent anywhere.
    }

    /**
     * Under key 13 this stores the active network's subtype name, or its type name when the
     * subtype is null or empty. It stores "NONE" when there is no active network and
     * "NO_PERMISSION" on a SecurityException. On any other exception it stores nothing.
     */
    public static void addNetworkInfo(final Map map, final Context ctx) {
        String networkCapability = "NO_PERMISSION";
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getSubtypeName() == null || info.getSubtypeName().isEmpty()) {
                    networkCapability = info.getTypeName();
                } else {
                    networkCapability = info.getSubtypeName();
                }
            } else {
                networkCapability = "NONE";
            }
        } catch (final SecurityException e) {
            // Without the permission the "NO_PERMISSION" value is kept.
        } catch (final Exception e) {
            Log.e("[GA]", "Couldnt get connectivity", e);
            networkCapability = null;
        }

        if (networkCapability != null) {
            map.put(13, networkCapability);
        }

    }

    /**
     * User, network and timestamp entries use distinct keys, so none of the three calls overwrites
     * another.
     */
    public static void addDefaultDimensions(final Map map, final Context ctx) {
        addUserDimensions(map);
        addNetworkInfo(map, ctx);
        addTimestamp(map);
    }

    public static void dispatch(boolean force) {
        Log.e(TAG, "Tracker interface cannot be null");

    }

    public static void addTimestamp(final Map map) {
        final Date today = Calendar.getInstance().getTime();
        // Local time in the default time zone, as year-month-day, a literal T, then hours,
        // minutes, seconds and milliseconds. Locale.US keeps the digits ASCII.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        final String dateStr = formatter.format(today);
        map.put(91, dateStr);
    }

    /**
     * Logged-in state is judged only by a non-null user id. A logged-in user gets their id, the
     * nickname and "Yes" under key 2. Otherwise both user keys get "NOT_LOGGED_IN" and key 2 gets
     * "No".
     */
    public static void addUserDimensions(final Map map) {
        final String siteId = Authentication.getNickname();
        final String userId = Authentication.getUserId();
        if (userId != null) {
            map.put(GATracker.USER_ID_DIMENSION, userId);
            map.put(USER_LOGIN_DIMENSION, siteId);
            map.put(2, "Yes");
        } else {
            map.put(GATracker.USER_ID_DIMENSION, "NOT_LOGGED_IN");
            map.put(USER_LOGIN_DIMENSION, "NOT_LOGGED_IN");
            map.put(2, "No");
        }

    }

    public String toString() {
        return "GATracker{trackingLevel=" + this.trackingLevel + ", appVersion='" + this.appVersion + '\'' + ", appName='" + this.appName + '\'' + ", gaKeys=" + this.gaKeys + ", universalTrackers=" + this.universalTrackers + ", globalCustomDimensions=" + this.globalCustomDimensions + ", sampleRate=" + this.sampleRate + ", campaign='" + this.campaign + '\'' + '}';
    }

    // Written from its caller (GATrackerInitializerDTO), which names no member of it.
    public interface ConfigurationInterface {
    }

    /**
     * NONE makes isTrackingEnabled false, which stops trackEvent before validation or sending.
     */
    public static enum TrackingLevel {
        NONE,
        FULL;

        private TrackingLevel() {
        }
    }

    /**
     * A checked exception thrown by resolveTrackingId for a missing key. getTracker passes it on,
     * and trackEvent catches it.
     */
    public static class TrackerNotFoundException extends Exception {

        public TrackerNotFoundException(final String errorMessage) {
            super(errorMessage);
        }
    }
}
