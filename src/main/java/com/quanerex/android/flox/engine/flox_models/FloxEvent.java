/*
 * Represents an event by its type, an optional id, a payload of type D and tracking information,
 * set once from FloxEventBuilder since there are no setters. The builder takes the type in build,
 * so a typical call is new FloxEventBuilder().setId(id).setData(payload).build(type). Data classes
 * such as ExecuteEventsData and Action hold lists of these events.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.io.Serializable;

public final class FloxEvent<D> implements Serializable {

    private static final long serialVersionUID = 5506394220377621168L;

    private String type;

    private String id;

    private D data;

    private FloxTracking tracking;

    public FloxEvent(final FloxEventBuilder floxEventBuilder) {
        this.id = floxEventBuilder.id;
        this.type = floxEventBuilder.type;
        // Unchecked cast; because of erasure, a payload of the wrong type is not caught here but
        // only where a caller casts it to a concrete class.
        this.data = (D) floxEventBuilder.data;
        this.tracking = floxEventBuilder.tracking;
    }

    /**
     * Returns Object rather than D, so callers cast the payload to the expected data class
     * themselves.
     */
    public Object getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public FloxTracking getTracking() {
        return tracking;
    }

    public String getType() {
        return type;
    }

    public static class FloxEventBuilder {
        public String id;
        public String type;
        public Object data;
        public FloxTracking tracking;

        public FloxEventBuilder() {
        }

        /**
         * The type is passed here and overwrites any value assigned to the public field earlier.
         */
        public FloxEvent build(String type) {
            this.type = type;
            return new FloxEvent(this);
        }

        public FloxEventBuilder setData(Object data) {
            this.data = data;
            return this;
        }

        public FloxEventBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public FloxEventBuilder setTracking(FloxTracking tracking) {
            this.tracking = tracking;
            return this;
        }
    }
}
