package app.configuration;

import com.quanerex.android.configuration.manager.Configurable;

/**
 * Abstract class for default methods in {@link Configurable} interface
 */
public abstract class ConfigurableDefaults {
    /**
     * Priority 7 is used when a Configurable does not supply its own.
     */
    public static int defaultPriority(Configurable $this) {
        return 7;
    }
}
