/*
 * Sets a cookie on the WebView CookieManager only when the URL's host matches an allowlisted
 * domain, then flushes it in the background.
 */
package com.quanerex.android.mivitra.utils

import android.net.Uri
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CookieHelper(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {

    private val cookieManager: CookieManager by lazy { CookieManager.getInstance() }

    suspend fun setCookie(cookieName: String, cookieValue: String, url: String) {
        try {

            val cookieSet = withContext(Dispatchers.IO) {

                val host = Uri.parse(url).host ?: return@withContext false
                // The Domain attribute uses the matched entry, not the host: host
                // a.shop.example.com with entry example.com gives Domain=example.com.
                val validDomain = DomainAllowlist.findMatchingDomain(host) ?: return@withContext false
                val cookieString = "$cookieName=$cookieValue; Path=/; Domain=$validDomain; SameSite=None; Secure;"
                cookieManager.setCookie(url, cookieString)
                true
            }

            if (cookieSet) {
                // The flush runs on the helper's own scope and is not awaited, so setCookie can
                // return before the cookie reaches storage.
                scope.launch {
                    cookieManager.flush()
                }
            }
        } catch (e: Exception) {
            // A cookie that cannot be set is silently skipped
        }
    }

    companion object
}
