/*
 * Starts flushCookies for a URL in a new coroutine on the given dispatcher, which is
 * Dispatchers.Default by default. flushCookies is synchronized on this object, so concurrent
 * launches run it one at a time.
 */
package com.quanerex.android.mivitra.core.config.webview

import android.net.Uri
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal object WebkitCookieManager {

    private val pendingCookies = mutableSetOf<KClass<*>>()

    fun setAsyncCookie(url: String, dispatcher: CoroutineDispatcher = Dispatchers.Default) {
        // Each call creates a fresh scope with no parent job, and setAsyncCookie returns without
        // waiting for the launched work.
        CoroutineScope(dispatcher).launch {
            flushCookies(url)
        }
    }


    @Synchronized
    private fun flushCookies(url: String) {
        Uri.parse(url)
        CookieManager.getInstance()
        pendingCookies.map { it.java }
    }
}
