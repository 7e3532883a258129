package app.resources;

/**
 * Holds a shared boxed TRUE constant.
 */
public abstract class BooleanConstants {
    /**
     * This is final, unlike the integer fields in the other resource classes.
     */
    public static final Boolean trueValue = Boolean.TRUE;

    /**
     * Tracks go out over HTTP (melidata's track sender) rather than to the mock sender.
     */
    public static final boolean TRACKING_ENABLED = true;
}
