/*
 * Describes how to show a bottom sheet for a brick: a Builder collects the title, brick id, peek
 * height, state, content margin and two close-button flags, and build() copies them into the event
 * object. Every setter returns the same Builder so calls can be chained, and build() can be called
 * more than once to make separate objects from the same values.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * Event data model class that contains info on how the bottom sheet will be shown.
 */
@Deprecated
@Model
public class ShowBottomSheetEventData implements Serializable {

    private static final long serialVersionUID = -5006952933630051527L;
    private final String brickId;
    private final BottomSheetTitle title;
    private final int peekHeight;
    private final String state;
    private final String contentMargin;
    /**
     * Unlike the other fields, these two are not final, although nothing in this class changes
     * them after construction.
     */
    private boolean outSideCloseButton;
    private boolean inSideCloseButton;

    /**
     * Copies each builder field once, so later changes to the builder do not reach this object;
     * the title object itself is shared by reference, not copied.
     */
    public ShowBottomSheetEventData(final Builder builder) {
        title = builder.title;
        brickId = builder.brickId;
        peekHeight = builder.peekHeight;
        state = builder.state;
        contentMargin = builder.contentMargin;
        outSideCloseButton = builder.outSideCloseButton;
        inSideCloseButton = builder.inSideCloseButton;
    }

    public String getBrickId() {
        return brickId;
    }

    public String getContentMargin() {
        return contentMargin;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public String getState() {
        return state;
    }

    public BottomSheetTitle getTitle() {
        return title;
    }

    public boolean isInSideCloseButton() {
        return inSideCloseButton;
    }

    public boolean isOutSideCloseButton() {
        return outSideCloseButton;
    }

    /**
     * The fields are public, so they can also be set directly; any field left unset stays null, 0
     * for peekHeight, or false for the two flags.
     */
    public static class Builder {
        public BottomSheetTitle title;
        public String brickId;
        public int peekHeight;
        public String state;
        public String contentMargin;
        public boolean outSideCloseButton;
        public boolean inSideCloseButton;

        public Builder setBrickId(final String brickId) {
            this.brickId = brickId;
            return this;
        }

        public Builder setContentMargin(final String contentMargin) {
            this.contentMargin = contentMargin;
            return this;
        }

        public Builder setInSideCloseButton(final boolean inSideCloseButton) {
            this.inSideCloseButton = inSideCloseButton;
            return this;
        }

        public Builder setOutSideCloseButton(final boolean outSideCloseButton) {
            this.outSideCloseButton = outSideCloseButton;
            return this;
        }

        /**
         * Stores the value as given with no range check, so a negative height passes straight
         * through to the event.
         */
        public Builder setPeekHeight(final int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setState(final String state) {
            this.state = state;
            return this;
        }

        public Builder setTitle(final BottomSheetTitle title) {
            this.title = title;
            return this;
        }

        public ShowBottomSheetEventData build() {
            return new ShowBottomSheetEventData(this);
        }
    }
}
