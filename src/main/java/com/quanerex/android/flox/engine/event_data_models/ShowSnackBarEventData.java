/*
 * Describes a snack bar to show: its text, an optional action, a style, a duration and a brick id,
 * all copied from a Builder into final fields at construction.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.Action;

import java.io.Serializable;
import java.util.List;

@Model
public class ShowSnackBarEventData implements Serializable {

    private static final long serialVersionUID = 7178199455888402649L;

    private final String text;
    private final Action action;
    private final SnackBarStyle style;
    private final SnackBarDuration duration;
    private final String brickId;

    public ShowSnackBarEventData(final Builder builder) {
        text = builder.text;
        action = builder.action;
        style = builder.style;
        duration = builder.duration;
        brickId = builder.brickId;
    }

    public Action getAction() {
        return action;
    }

    public String getBrickId() {
        return brickId;
    }

    public SnackBarDuration getDuration() {
        return duration;
    }

    public SnackBarStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public static class Builder {
        public String text;

        public Action action;

        public SnackBarStyle style;

        public SnackBarDuration duration;

        /**
         * This field has no setter, so it must be assigned directly on the public field before
         * build(); otherwise it stays null.
         */
        public String brickId;

        public Builder setText(final String text) {
            this.text = text;
            return this;
        }

        /**
         * Builds the Action itself from the label and the event list through Action.ActionBuilder
         * instead of taking a ready Action; calling it again replaces the previous action.
         */
        public Builder setAction(final String text, final List events) {
            action = new Action.ActionBuilder().setText(text).setEvents(events).build();
            return this;
        }

        public Builder setStyle(final SnackBarStyle style) {
            this.style = style;
            return this;
        }

        public Builder setDuration(final SnackBarDuration duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public ShowSnackBarEventData build() {
            return new ShowSnackBarEventData(this);
        }
    }
}
