/*
 * Keeps the Android application context in the shared AppContextHolder and reads it back. Reading
 * it before anything has registered it still returns null, but first records a custom error, and
 * only when the remote flag is on.
 */
package app.context3

import android.content.Context
import app.logging.ContainerHolder
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import component.cache.ComponentCache
import scope.CoreOverrideScope

internal fun ComponentCache.registerContext(context: Context) {
    AppContextHolder.appContext = context
}

internal fun CoreOverrideScope.getContext(): Context? {
    if (AppContextHolder.appContext == null) {
        warnIfContextMissing()
    }
    return AppContextHolder.appContext
}

fun warnIfContextMissing() {
    // The flag defaults to false, so no error is recorded while its value is unknown.
    if (FeatureFlagChecker.isFeatureEnabledSync(IS_CRAB_DI_ANDROID_WARNING_ENABLED, false)) {
        ContainerHolder.config.recordCustomError(
            "The application context is not registered. Use CrabDIConfigurator in your App to register the application context.",
            emptyMap()
        )
    }
}

private const val IS_CRAB_DI_ANDROID_WARNING_ENABLED = "is_crab_di_android_warning_enabled"
