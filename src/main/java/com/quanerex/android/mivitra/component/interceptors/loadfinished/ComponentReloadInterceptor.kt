/*
 * Marks the component view as loading on every intercept call when the config enables the loading
 * spinner, and does nothing otherwise.
 */
package com.quanerex.android.mivitra.component.interceptors.loadfinished

import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import interceptor.WebkitInterceptor
import app.bridge.invoke.WebkitComponentConfig

class ComponentReloadInterceptor(
    private val webkitComponentView: WebkitComponentView,
    private val config: WebkitComponentConfig
): WebkitInterceptor {

    override suspend fun intercept(message: String, error: WebErrorInfo?) {
        // The message and the error are not read, so a load that failed also starts the spinner.
        if (config.isLoadingSpinnerEnabled) {
            webkitComponentView.startLoading()
        }
    }
}
