/*
 * Names the brick whose bottom sheet is to be dismissed; the id is copied once from a Builder into
 * a final field, and the class offers no getter for it.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * Event data model class that contains info on how to dismiss a bottom sheet.
 */
@Deprecated
@Model
public class DismissBottomSheetEventData implements Serializable {

    private static final long serialVersionUID = 5049790571083430518L;
    private final String brickId;

    public DismissBottomSheetEventData(final Builder builder) {
        brickId = builder.brickId;
    }

    public static class Builder {
        /**
         * The field is public and mutable; setBrickId returns the builder itself so calls can be
         * chained before build().
         */
        public String brickId;

        public Builder setBrickId(final String brickId) {
            this.brickId = brickId;
            return this;
        }

        public DismissBottomSheetEventData build() {
            return new DismissBottomSheetEventData(this);
        }
    }
}
