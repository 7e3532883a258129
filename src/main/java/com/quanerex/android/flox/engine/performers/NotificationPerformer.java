/*
 * Performer that removes a notification subscription: it reads the target brick id and event name
 * from the event data and unsubscribes that pair from the Flox notification handler.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.NotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class NotificationPerformer implements Performer {

    @Override
    public void perform(Flox flox, FloxEvent floxEvent, CompletionCallback completionCallback) {
        // Event data must be NotificationEventData; otherwise the cast throws before anything is
        // unsubscribed or completed.
        NotificationEventData eventData = (NotificationEventData) floxEvent.getData();
        String targetId = eventData.getBrickId();
        String eventName = eventData.getName();
        flox.getNotificationHandler().unsubscribe(targetId, eventName);
        // Completion is signalled after the subscription is removed; a null callback is allowed.
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
