/*
 * Tracks WebView host-lookup DNS failures through an optional tracker. Connectivity is read only
 * once, on a background coroutine started in init, so errors handled before it finishes see
 * connected as false. Nothing is tracked until setTracker is called.
 */
package com.quanerex.android.mivitra.component.interceptors.error

import android.webkit.WebViewClient
import com.quanerex.android.mivitra.component.errors.ComponentError
import dns.DnsError
import errorhandling.ErrorInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.NetworkStatus
import tracking.ComponentMeliDataTracker

/**
 * Interceptor to handle DNS errors and track them.
 */

class ComponentDNSErrorInterceptor : ErrorInterceptor {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Volatile because it is written on a Default-dispatcher thread and read by whichever thread
     * calls handleError.
     */
    @Volatile
    private var connected = false

    init {
        scope.launch {
            connected = NetworkStatus.isConnected()
        }
    }

    private var componentMeliDataTracker: ComponentMeliDataTracker? = null

    override fun handleError(error: ComponentError) {
        if (error !is DnsError) return

        if (shouldTrackDnsError(error)) {
            componentMeliDataTracker?.track(error.url, gt = null, code = error.errorCode(), error.extra())
        }
    }

    /**
     * Cancels the interceptor's coroutine scope.
     * This should be called when the interceptor is no longer needed.
     */
    fun cancel() {
        scope.cancel()
    }

    fun setTracker(componentMeliDataTracker: ComponentMeliDataTracker){
        this.componentMeliDataTracker = componentMeliDataTracker
    }

    internal fun shouldTrackDnsError(error: DnsError): Boolean {
        // All three must hold: connected at startup, a DNS failure, and the host-lookup code.
        return connected && error.isDnsFailure() && error.errorCode() == WebViewClient.ERROR_HOST_LOOKUP
    }
}
