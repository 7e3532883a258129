/*
 * TracerConfig holding one fixed boolean. equals accepts any TracerConfig with the same isEnabled
 * result, and hashCode mixes the flag with a constant.
 */
package tracing;

public final class BooleanTracerConfig extends TracerConfig {
    public final boolean enabled;

    public BooleanTracerConfig(boolean z) {
        this.enabled = z;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TracerConfig)) {
            return false;
        }
        TracerConfig tracerConfig = (TracerConfig) obj;
        return this.enabled == tracerConfig.isEnabled();
    }

    public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false. XOR with 1000003 gives 1001100
        // for true and 1001110 for false.
        return (this.enabled ? 1231 : 1237) ^ 1000003;
    }

    public String toString() {
        return "TracerConfig{enabled=" + this.enabled + "}";
    }
}
