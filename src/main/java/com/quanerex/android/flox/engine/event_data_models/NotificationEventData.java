/*
 * Carries a notification's name and the id of the brick it concerns, exposed through read-only
 * getters; SubscribeNotificationEventData extends it to add a list of events.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class NotificationEventData implements Serializable {

    private static final long serialVersionUID = -6862620646776696100L;

    private String brickId;
    private String name;

    public NotificationEventData(final Builder builder) {
        throw null;
    }

    public String getBrickId() {
        return brickId;
    }

    public String getName() {
        return name;
    }

    public abstract static class Builder {
    }
}
