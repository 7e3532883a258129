/*
 * Describes a modal to show for a brick, with a title and a type; a Builder collects the three
 * strings and build() copies them into final fields, so the event cannot change afterwards.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class ShowModalEventData implements Serializable {

    private static final long serialVersionUID = -8265666053788732174L;

    private final String brickId;
    private final String title;
    private final String type;

    public ShowModalEventData(final Builder builder) {
        title = builder.title;
        brickId = builder.brickId;
        type = builder.type;
    }

    public String getBrickId() {
        return brickId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter returns this for chaining, and any field left unset reaches the event as null;
     * for example, new Builder().setBrickId("b").build() gives a null title and a null type.
     */
    public static class Builder {
        public String title;
        public String brickId;
        public String type;

        public Builder setBrickId(final String brickId) {
            this.brickId = brickId;
            return this;
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public Builder setType(final String type) {
            this.type = type;
            return this;
        }

        public ShowModalEventData build() {
            return new ShowModalEventData(this);
        }
    }
}
