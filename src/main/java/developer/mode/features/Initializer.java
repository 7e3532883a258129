/*
 * Contract to initialize with a context, reset, and set DeveloperModeFeature scopes.
 */
package developer.mode.features;

import android.content.Context;

import java.util.Set;

public interface Initializer {
    void initialize(Context context);

    void reset();

    void setScopes(Set<DeveloperModeFeature> set);
}
