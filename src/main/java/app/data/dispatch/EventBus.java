/*
 * Publishes bundles under an event key and subscribes listeners to a key.
 */
package app.data.dispatch;

import app.dispatcher.subscriber.EventSubscriber;

import android.os.Bundle;

public interface EventBus {

    void publish(String eventKey, Bundle bundle);

    void subscribe(String eventKey, EventSubscriber subscriber);
}
