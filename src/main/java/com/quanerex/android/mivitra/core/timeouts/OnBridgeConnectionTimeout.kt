/*
 * Calls onTimeout when the bridge has not connected within a set time after an error-free load.
 * Each error-free send while the bridge is disconnected starts a new delayed job and cancels any
 * earlier one. onAppInfo marks the bridge connected and cancels the pending job. onImage clears
 * the flag again, so the next error-free send starts a new timer. The scope is held weakly, so no
 * timer is launched once it is gone.
 */
package com.quanerex.android.mivitra.core.timeouts

import android.graphics.Bitmap
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import app.web.intercept.AppInfoListener
import app.web.intercept.ImageHandler
import app.web.intercept.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.weberror.WebkitErrorInfo
import weakref.weak

class OnBridgeConnectionTimeout(
    scope: CoroutineScope,
    private val timeoutMillis: Long = 10000L,
    private val onTimeout: () -> Unit,
) : ImageHandler, MessageSender, AppInfoListener {
    /**
     * If the scope has been released, scope?.launch gives null, so timeoutJob stays null and no
     * timeout fires.
     */
    private val scope: CoroutineScope? by weak(scope)

    private var timeoutJob: Job? = null
    private var bridgeConnected = false

    override suspend fun onImage(url: String?, data: Bitmap?): Any? {
        bridgeConnected = false
        return Unit
    }

    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        bridgeConnected = true
        cancelTimer()
    }

    override fun onReady() {
        super.onReady()
    }

    // Restarts the timer after a successful load while the bridge is still not connected
    override suspend fun send(message: String?, error: WebkitErrorInfo?) {
        if (error == null && bridgeConnected == false) {
            if (timeoutJob != null) {
                cancelTimer()
            }

            // With the default 10000 ms, two sends 3 s apart cancel the first job, so the timeout
            // fires 10 s after the second send.
            timeoutJob = scope?.launch {
                delay(timeoutMillis)
                fireTimeout()
            }
        }
    }

    private fun fireTimeout() {
        // Skips the callback when the connected flag was set before this ran.
        if (bridgeConnected) return
        onTimeout.invoke()
        timeoutJob = null
    }

    private fun cancelTimer() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    companion object
}
