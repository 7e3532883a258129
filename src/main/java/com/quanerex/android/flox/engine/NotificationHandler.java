/*
 * Keeps a map from notification name to the brick id and events subscribed for it, plus a
 * dispatcher that holds pending notification data and the registered listeners. dispatchData
 * merges incoming data into the dispatcher's held map and dispatches the result.
 * consumeNotifications walks a copy of the given data; each entry with a matching subscription,
 * whose brick is absent or found inside the current brick, is removed from the given map. Its
 * subscribed events are then dispatched with a context holding just that entry. Each notification
 * name has at most one subscription, so a later subscribe replaces an earlier one.
 */
package com.quanerex.android.flox.engine;

import android.os.Bundle;

import app.brivilix.CrashReporter;
import org.apache.commons.lang3.StringUtils;
import app.dispatcher.subscriber.EventSubscriber;
import app.subscriptions.SubscriptionRegistry;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.dispatcher.MeliDataDispatcher;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.utils.FloxBrickUtils;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class handles the process to resolve notifications to bricks.
 * It saves the subscriptions and the Dispatcher listeners.
 */
public final class NotificationHandler implements Serializable {
    private static final long serialVersionUID = 1932481686058565769L;
    /**
     * Read synchronously on each matchesLifecycleSubscription call to choose between its two
     * comparison branches.
     */
    private final String FEATURE_FLAG_NOTIFICATION_HANDLER = "flox_android_fix_null_pointer_exception_notification_handler";
    /**
     * Keyed by notification name; addSubscription overwrites any existing entry for the same name.
     */
    private final Map<String, Notification> subscriptions;

    private final SubscriptionRegistry floxDispatcher;


    public NotificationHandler() {
        subscriptions = new HashMap<>();
        floxDispatcher = new MeliDataDispatcher();
    }

    /**
     * Adds eventData into the map returned by getSubscriptions and returns that same map; incoming
     * keys overwrite pending ones, e.g. pending {a:1} plus {a:2, b:3} gives {a:2, b:3}.
     */
    public final HashMap mergeDispatcherData(Map eventData) {
        HashMap oldSubscriptions = floxDispatcher.getSubscriptions();
        oldSubscriptions.putAll(eventData);
        return oldSubscriptions;
    }

    public Map getDispatcherData() {
        return floxDispatcher.getSubscriptions();
    }

    /**
     * Null or empty eventData is a no-op; consumed entries are removed from the caller's map.
     */
    public void consumeNotifications(Flox flox, String brickId, Map<String, Object> eventData) {
        if (eventData != null && !eventData.isEmpty()) {
            // copy of dispatcher map to be able to edit the original
            Map<String, Object> dispatcherMap = new HashMap<>(eventData);
            // Iterating a copy lets eventData.remove run inside the loop without a
            // ConcurrentModificationException.
            for (Map.Entry<String, Object> entry : dispatcherMap.entrySet()) {
                String entryKey = entry.getKey();
                if (matchesLifecycleSubscription(entry)) {
                    // A missing flox is reported and returns at once, leaving the remaining
                    // entries in eventData and skipping the dispatcher update.
                    if (flox == null) {
                        CrashReporter.recordException(new TrackableException("Cannot get FloxInstance. NotificationName: "
                                        + entryKey)
                        );
                        return;
                    }
                    FloxBrick currentBrick = flox.getBrick(brickId);
                    Notification notification = subscriptions.get(entryKey);
                    // A subscription without a brick id is consumed in any brick; otherwise the
                    // subscribed brick must be found within the current brick.
                    if (notification != null && (notification.brickId == null
                            || canConsumeInBrick(flox.getId(), entryKey, currentBrick, brickId, notification.brickId))) {
                        // clean the event from dispatcher and dispatch it to be consumed
                        eventData.remove(entryKey);
                        dispatchSubscription(flox, entry, notification);
                    }
                }
            }

            // update the dispatcher data when every notification was consumed
            if (eventData.isEmpty()) {
                // The dispatcher is handed the emptied map only when every entry was consumed;
                // partial consumption leaves it unchanged here.
                floxDispatcher.setSubscriptions(eventData);
            }
        }
    }

    /**
     * Exact, case-sensitive match against eight fixed names.
     */
    public final boolean isLifecycleEvent(String entryKey) {
        // checks whether the notification name is a lifecycle notification
        return entryKey.equals("on_create")
                || entryKey.equals("on_start") || entryKey.equals("on_resume")
                || entryKey.equals("on_pause") || entryKey.equals("on_stop")
                || entryKey.equals("on_destroy") || entryKey.equals("on_restart")
                || entryKey.equals("on_back_pressed");
    }

    /**
     * True when a subscription exists and the notification is either not a lifecycle one or its
     * value, read as a Map, names the subscribed brick under "lifecycle_notification_brick_id";
     * e.g. "on_resume" subscribed by "b1" matches a value naming "b1" but not "b2".
     */
    public boolean matchesLifecycleSubscription(Map.Entry<String, Object> entry) {
        String entryKey = entry.getKey();

        if (subscriptions.containsKey(entryKey)) {
            String brickId = subscriptions.get(entryKey).brickId;

            if (FeatureFlagChecker.isFeatureEnabledSync(FEATURE_FLAG_NOTIFICATION_HANDLER, false)) {
                // This branch returns false for a lifecycle notification whose subscription has no
                // brick id or whose value lacks the brick key.
                return !isLifecycleEvent(entryKey) || (brickId != null && ((Map) entry.getValue()).get("lifecycle_notification_brick_id") != null && brickId.equals(((Map) entry.getValue()).get("lifecycle_notification_brick_id")));
            } else {
                return !isLifecycleEvent(entryKey) || brickId.equals(((Map) entry.getValue()).get("lifecycle_notification_brick_id"));
            }
        }

        return false;
    }

    /**
     * A null current brick is reported with the flox, notification and brick ids and counts as not
     * consumable.
     */
    public final boolean canConsumeInBrick(String floxId, String entryKey, FloxBrick currentBrick, String brickId, String subscriptionBrickId) {
        if (currentBrick != null) {
            return FloxBrickUtils.hasBrick(currentBrick, subscriptionBrickId);
        } else {
            CrashReporter.recordException(new TrackableException("Trying to consume notification but current container brick is null."
                            + "FloxId: " + floxId
                            + ". NotificationName: " + entryKey
                            + ". CurrentBrickId: " + brickId
            ));
            return false;
        }
    }

    /**
     * Each consumed notification gets its own context containing only its own key and value.
     */
    public final void dispatchSubscription(Flox flox, Map.Entry<String, Object> entry, Notification subscription) {
        // dispatch each consumed notification with its own data
        Map<String, Object> notificationMap = new HashMap<>();
        notificationMap.put(entry.getKey(), entry.getValue());
        NotificationContext notificationContext = new NotificationContext(notificationMap);
        // dispatch the subscribed events to consume the notifications
        flox.dispatchEventsWithContext(subscription.events, notificationContext);
    }

    /**
     * Dispatches the merged map with an empty Bundle.
     */
    public void dispatchData(Map<String, Object> subscriptions) {
        HashMap<String, Object> mergedSubscriptions = mergeDispatcherData(subscriptions);
        floxDispatcher.dispatch(mergedSubscriptions, new Bundle());
    }

    public void addListener(EventSubscriber eventSubscriber) {
        floxDispatcher.register(eventSubscriber);
    }

    /**
     * Only lifecycle notifications fall back: ("screen", "", "on_resume") is stored under brick
     * "screen", while an empty brick id on other names is kept as is.
     */
    public void subscribe(String fallbackBrickId, String brickId, String notificationName, List<FloxEvent> events) {
        brickId = StringUtils.isEmpty(brickId) && isLifecycleEvent(notificationName) ? fallbackBrickId : brickId;
        addSubscription(brickId, notificationName, events);
    }

    public void addSubscription(String brickId, String notificationName, List<FloxEvent> events) {
        Notification subscription = new Notification(brickId, events);
        this.subscriptions.put(notificationName, subscription);
    }

    public void removeListener(EventSubscriber eventSubscriber) {
        floxDispatcher.unregister(eventSubscriber);
    }

    /**
     * Removes only when the given brick id equals the stored one, with both null counting as
     * equal; a mismatch leaves the subscription in place.
     */
    public void unsubscribe(String brickId, String notificationName) {
        Notification subscription = subscriptions.get(notificationName);

        if (subscription != null) {
            boolean canRemoveSubscription =
                    brickId == null && subscription.brickId == null || (brickId != null && brickId.equals(subscription.brickId));
            if (canRemoveSubscription) {
                subscriptions.remove(notificationName);
            }
        }
    }

    /**
     * Inner, non-static, so each instance belongs to a NotificationHandler; it pairs the
     * subscribing brick id with the events to dispatch.
     */
    public class Notification implements Serializable {
        private static final long serialVersionUID = 1932483928558565769L;
        final String brickId;
        final List<FloxEvent> events;

        public Notification(String brickId, List<FloxEvent> event) {
            this.brickId = brickId;
            this.events = event;
        }
    }
}
