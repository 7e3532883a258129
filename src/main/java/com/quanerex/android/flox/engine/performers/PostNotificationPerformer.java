/*
 * Wraps the event's notification data in a one-entry map keyed by the event's name and hands the
 * map to the Flox notification handler.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.PostNotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.util.HashMap;
import java.util.Map;

public class PostNotificationPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, CompletionCallback callback) {
        final PostNotificationEventData eventData = (PostNotificationEventData) event.getData();
        final Map<String, Object> notification = new HashMap<>();

        final Map<String, Object> data = eventData.getNotificationData();
        // Example: name "cart_updated" with data {count=2} gives {cart_updated={count=2}}; the
        // data map is stored as returned, even if it is null.
        notification.put(eventData.getName(), data);

        // The callback runs only after the dispatch returns.
        flox.getNotificationHandler().dispatchData(notification);

        if (callback != null) {
            callback.onComplete();
        }
    }
}
