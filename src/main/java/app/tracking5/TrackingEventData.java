/*
 * Event record filled from a fluent EventBuilder: the builder's constructor takes category, action
 * and name, optional with-calls set path, label and params, and build copies all six fields into
 * final fields.
 */
package app.tracking5;

import java.util.Map;

public class TrackingEventData {
    public final String category;
    public final String action;
    public final String path;
    public final String label;
    public final Map params;
    public final String name;

    public TrackingEventData(EventBuilder builder) {
        this.category = builder.category;
        this.action = builder.action;
        this.path = builder.path;
        this.label = builder.label;
        // Only the reference is stored, so later changes to the map, such as the context keys
        // ChallengeTracker adds, show through this event.
        this.params = builder.params;
        this.name = builder.name;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Each with-call sets one field and returns the same builder so calls chain; fields never set
     * stay null.
     */
    public static class EventBuilder {
        public String path;
        public String label;
        public Map params;
        public String name;
        public String category;
        public String action;

        public EventBuilder(String category, String action, String name) {
            this.name = name;
            this.category = category;
            this.action = action;
        }

        public EventBuilder withPath(String path) {
            this.path = path;
            return this;
        }

        public EventBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public EventBuilder withParams(Map params) {
            this.params = params;
            return this;
        }

        public TrackingEventData build() {
            return new TrackingEventData(this);
        }
    }
}
