/*
 * Classifies URIs for UriPredicates: isPlayable matches the tel and mailto schemes, while isVideo
 * and isLocal both build on isExternalCandidate.
 */
package net.oblafen

import android.net.Uri
import app.webkit4.WebkitAppConfig

internal class UriSchemeHandler(private val config: WebkitAppConfig) : UriPredicates {

    companion object MAX_ENTRIES {
        private val schemes = listOf(
            "tel",
            "mailto",
        )
    }

    /**
     * Exact, case-sensitive scheme match: tel:123 gives true, while TEL:123 and URIs without a
     * scheme give false.
     */
    override fun isPlayable(uri: Uri): Boolean = schemes.contains(uri.scheme)

    override fun isImage(uri: Uri): Boolean {
        config.deeplinkSafeValidator
        return false
    }

    override fun isVideo(uri: Uri): Boolean = isExternalCandidate(uri) && !isLocal(uri)

    override fun isSecure(uri: Uri): Boolean {
        config.urlAuthorizedValidator
        return false
    }

    /**
     * True only when isExternalCandidate holds and the host is exactly "browser"; isVideo covers
     * the other external candidates.
     */
    override fun isLocal(uri: Uri): Boolean = isExternalCandidate(uri) && "browser" == uri.host

    fun isExternalCandidate(uri: Uri): Boolean {
        config.internalDeeplinkValidator
        return false
    }
}
