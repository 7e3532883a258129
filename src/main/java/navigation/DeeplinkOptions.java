/*
 * Immutable options made through the nested Builder. build copies the builder's three fields into
 * a new instance, so changing the builder afterwards does not alter options already built.
 */
package navigation;

/**
 * How a screen is opened: its transition (or mode), whether it animates and whether the link may
 * leave the app.
 */
public final class DeeplinkOptions {

    private final String transition;
    private final boolean animated;
    private final boolean external;

    /**
     * Package-private, so code outside this package gets instances only through Builder.build.
     */
    DeeplinkOptions(Builder builder) {
        this.transition = builder.transition;
        this.animated = builder.animated;
        this.external = builder.external;
    }

    public String getTransition() {
        return transition;
    }

    /**
     * Mode and transition share one field, so getMode returns exactly what getTransition does.
     */
    public String getMode() {
        return transition;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isExternal() {
        return external;
    }

    public static final class Builder {
        private String transition;
        /**
         * Animation is on unless turned off. An unset transition stays null and an unset external
         * flag stays false.
         */
        private boolean animated = true;
        private boolean external;

        public Builder setTransition(String transition) {
            this.transition = transition;
            return this;
        }

        /**
         * Overwrites any value setTransition stored, and the reverse is also true; whichever call
         * comes last wins.
         */
        public Builder setMode(String mode) {
            this.transition = mode;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setExternal(boolean external) {
            this.external = external;
            return this;
        }

        public DeeplinkOptions build() {
            return new DeeplinkOptions(this);
        }
    }
}
