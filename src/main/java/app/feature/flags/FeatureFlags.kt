package app.feature.flags

import android.content.Context

/**
 * Fixed answers that never read the context or the key.
 */
public object FeatureFlags {

    /** Always reports the feature as supported. */
    public fun isSupported(context: Context): Boolean = true

    /** Always reports the given key as not overridden. */
    public fun isOverridden(key: String?): Boolean = false
}
