/*
 * Value holder for one flag, debugErrorScreenEnabled, whose equality, hash and string form all
 * depend on that flag alone.
 */
package app.webkit4;

public final class WebkitErrorConfig {

    public final boolean debugErrorScreenEnabled;

    public WebkitErrorConfig(boolean debugErrorScreenEnabled) {
        this.debugErrorScreenEnabled = debugErrorScreenEnabled;
    }

    public final boolean getDebugErrorScreenEnabled() {
        return this.debugErrorScreenEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when it is the same instance or another WebkitErrorConfig with the same flag, so
        // two instances built with true are equal and share a hash.
        if (this != obj) {
            return (obj instanceof WebkitErrorConfig) && this.debugErrorScreenEnabled == ((WebkitErrorConfig) obj).debugErrorScreenEnabled;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.debugErrorScreenEnabled);
    }

    @Override
    public String toString() {
        return "WebkitErrorConfig(isDebugErrorScreenEnabled=" + this.debugErrorScreenEnabled + ")";
    }
}
