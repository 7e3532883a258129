/*
 * Builds a fixed set of canvas animation settings in two steps. Callers chain setters on
 * CanvasConfigBuilder, then build() passes the builder to the CanvasConfig constructor, which
 * copies every field once. The builder starts with opacity 100 and every other field null or
 * false. Duration and delay are each kept twice, as the Integer given and as the ResourceValue
 * made from that same int, and the setters write both together.
 */
package app.canvas2;

import app.canvas.ResourceValue;

public final class CanvasConfig {
    public final int opacity;
    public final CanvasStyle style;
    public final boolean reverse;
    public final Integer durationMs;
    public final Integer delayMs;
    public final ResourceValue duration;
    public final ResourceValue delay;
    public final String tag;

    /**
     * Copies each builder field here, so later builder calls do not change this config. Style is
     * copied as a reference, so changes made through CanvasStyle setters on that object still show
     * here.
     */
    public CanvasConfig(CanvasConfigBuilder builder) {
        this.durationMs = builder.getDurationMs();
        this.delayMs = builder.getDelayMs();
        this.duration = builder.getDuration();
        this.delay = builder.getDelay();
        this.reverse = builder.getReverse();
        this.opacity = builder.getOpacity();
        this.style = builder.getStyle();
        this.tag = builder.getTag();
    }

    public final CanvasStyle getStyle() {
        return style;
    }

    public final String getTag() {
        return tag;
    }

    public final int getOpacity() {
        return opacity;
    }

    public final boolean getReverse() {
        return reverse;
    }

    public final ResourceValue getDelay() {
        return delay;
    }

    public final ResourceValue getDuration() {
        return duration;
    }

    
    public static final class CanvasConfigBuilder {
        /**
         * The default of 100 stays unless setOpacity receives a positive value.
         */
        public  int opacity = 100;
        public  boolean reverse;
        public  CanvasStyle style;
        public ResourceValue duration;
        public Integer durationMs;
        public  Integer delayMs;
        public  String tag;
        public  ResourceValue delay;

        public final int getOpacity() {
            return opacity;
        }

        public final boolean getReverse() {
            return reverse;
        }

        public final CanvasStyle getStyle() {
            return style;
        }

        public final Integer getDelayMs() {
            return delayMs;
        }

        public final ResourceValue getDelay() {
            return delay;
        }

        public final Integer getDurationMs() {
            return durationMs;
        }

        public final ResourceValue getDuration() {
            return duration;
        }

        /**
         * Has the same effect as setDelayMs but returns void, so it cannot be used inside a setter
         * chain.
         */
        public final void setDelayMillis(final int delayMillis) {
            this.delay = ResourceValue.ResourceValueFactory.fromResourceId(delayMillis);
            this.delayMs = delayMillis;
        }

        public final String getTag() {
            return tag;
        }

        
        /**
         * Writes duration and durationMs from the same int so the two stay paired. Until this
         * runs, both are null in the built config.
         */
        public final CanvasConfigBuilder setDurationMs(int value) {
            this.duration = ResourceValue.ResourceValueFactory.fromResourceId(value);
            this.durationMs = Integer.valueOf(value);
            return this;
        }

        
        public final CanvasConfigBuilder setDelayMs(int value) {
            this.delay = ResourceValue.ResourceValueFactory.fromResourceId(value);
            this.delayMs = Integer.valueOf(value);
            return this;
        }

        
        public final CanvasConfigBuilder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        
        /**
         * Non-positive values are ignored rather than rejected. On a fresh builder, setOpacity(0)
         * or setOpacity(-5) leaves opacity at 100, while setOpacity(40) stores 40.
         */
        public final CanvasConfigBuilder setOpacity(int value) {
            if (value > 0) {
                this.opacity = value;
            }
            return this;
        }

        
        public final CanvasConfigBuilder setStyle(CanvasStyle canvasStyle) {
            this.style = canvasStyle;
            return this;
        }

        
        public final CanvasConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        
        /**
         * Each call makes a new config from the builder's current fields, so one builder can
         * produce several configs.
         */
        public final CanvasConfig build() {
            return new CanvasConfig(this);
        }
    }
}
