/*
 * Holds the shared webview feature-flag checker and error tracker. Each is built lazily when its
 * getter is first called, and later calls return the same instance.
 */
package com.quanerex.android.mivitra.di

import com.quanerex.android.mivitra.webkitcomponent.utils.AppInfoHelper
import errortracking2.ErrorReporter
import errortracking.WebViewErrorTracking
import app.webkit.flags.DefaultWebviewFeatureFlags
import app.webkit.flags.FeatureFlagReader
import app.webkit.flags.WebviewFeatureFlags

object WebKitInjector {
    private val featureChecker: Lazy<WebviewFeatureFlags> = lazy {
        DefaultWebviewFeatureFlags(
            reader = FeatureFlagReader()
        )
    }

    fun getFeatureChecker(): WebviewFeatureFlags {
        return featureChecker.value
    }

    /**
     * The ErrorReporter and AppInfoHelper are created only once, on the first call to
     * getErrorTracking.
     */
    private val errorTracking: Lazy<WebViewErrorTracking> = lazy {
        val errorReporter = ErrorReporter()
        WebViewErrorTracking(
            errorReporter = errorReporter,
            appInfoHelper = AppInfoHelper()
        )
    }

    fun getErrorTracking(): WebViewErrorTracking {
        return errorTracking.value
    }

}
