/*
 * Contract for holding subscriptions in a raw map, dispatching a Bundle over a given map, and
 * registering or unregistering subscribers.
 */
package app.subscriptions;

import app.dispatcher.subscriber.EventSubscriber;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public interface SubscriptionRegistry {
    HashMap getSubscriptions();

    void setSubscriptions(Map subscriptions);

    void dispatch(Map subscriptions, Bundle bundle);

    void register(EventSubscriber subscriber);

    void unregister(EventSubscriber subscriber);
}
