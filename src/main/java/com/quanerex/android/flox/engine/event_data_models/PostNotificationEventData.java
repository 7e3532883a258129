/*
 * Holds a notification to post: its name and a map of notification data keyed by string.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

@Model
public class PostNotificationEventData implements Serializable {

    private static final long serialVersionUID = -950510380636340021L;

    private String name;
    private Map<String, Object> notificationData;

    public PostNotificationEventData(final Builder builder) {
        throw null;
    }

    /**
     * Returns the map as a raw Map, so callers lose the String-to-Object key and value types.
     */
    public Map getNotificationData() {
        return notificationData;
    }

    public String getName() {
        return name;
    }

    public abstract static class Builder {
    }
}
