/*
 * Holds two mutable static flags shared process-wide: enabled, which defaults to true, and
 * cachedFlag, which stays null until setCachedFlag stores a value.
 */
package app.flags2;

public abstract class Flags {
    public static Boolean cachedFlag = null;
    public static boolean enabled = true;

    public static final void setEnabled(boolean enabled) {
        Flags.enabled = enabled;
    }

    public static final Boolean getCachedFlag() {
        return cachedFlag;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setCachedFlag(Boolean cachedFlag) {
        Flags.cachedFlag = cachedFlag;
    }
}
