/*
 * Tracer on-off setting with two shared instances. getDefault returns the enabled one, and
 * getFactory returns whatever UniversalAdId2.create produces as a Sender.
 */
package tracing;

import tracingapi.Sender;
import tracingapi.UniversalAdId2;

public abstract class TracerConfig {
    public static final TracerConfig ENABLED = new BooleanTracerConfig(true);
    public static final TracerConfig DISABLED = new BooleanTracerConfig(false);

    public static TracerConfig getDefault() {
        return ENABLED;
    }

    public static Sender getFactory() {
        return UniversalAdId2.create();
    }

    public abstract boolean isEnabled();
}
