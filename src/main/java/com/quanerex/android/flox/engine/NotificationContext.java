package com.quanerex.android.flox.engine;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

/**
 * Contains notifications and their data, used as context when dispatching the subscribed events.
 */
@Model
public class NotificationContext implements Serializable {
    private static final long serialVersionUID = 4649023002346333046L;
    private final Map<String, Object> notificationMap;

    /**
     * The map is kept as given, not copied, so later changes by the caller show through.
     */
    public NotificationContext(Map<String, Object> map) {
        this.notificationMap = map;
    }
}
