/*
 * Extends the notification model with a list of events tied to a subscription, inheriting the name
 * and brick id as well as the matching Builder hierarchy.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.io.Serializable;
import java.util.List;

@Model
public class SubscribeNotificationEventData extends NotificationEventData implements Serializable {

    private static final long serialVersionUID = -1190760027758004727L;

    private List<FloxEvent> events;

    public SubscribeNotificationEventData(final Builder builder) {
        super(builder);
        throw null;
    }

    /**
     * Returns the events as a raw List whose items are FloxEvent.
     */
    public List getEvents() {
        return events;
    }

    public abstract static class Builder extends NotificationEventData.Builder {
    }
}
