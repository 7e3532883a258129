/*
 * Rewrites an incoming deeplink using the URL carried in its "url" query parameter. It looks for a
 * configuration whose subdomain and path match that URL and, on a match, appends the
 * configuration's params to the original deeplink. Without a "url" parameter, or without a match,
 * the deeplink comes back unchanged. Subdomain and path are computed once in init, and the
 * matching helpers compare against them.
 */
package com.quanerex.android.mivitra.internaldeeplinks.manager

import android.net.Uri
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinksData
import app.brivilix.CrashReporter

internal class DeeplinkResolver(private val deeplink: Uri, private val configs: List<DeeplinksData>) {

    private var url: String
    private val subdomain: String
    private val path: String

    init {
        url = deeplink.getQueryParameter("url").orEmpty()
        val uriFromUrl: Uri = Uri.parse(url)
        // An empty url skips subdomain extraction, so only a present url can report an invalid host.
        subdomain = if (url.isEmpty()) "" else extractSubdomain(uriFromUrl)
        path = uriFromUrl.path.orEmpty()
    }

    fun resolve(): Uri {
        return if (url.isNotEmpty()) {
            buildResolvedUri()
        } else deeplink
    }

    //region URL in Deeplink
    private fun buildResolvedUri(): Uri {
        val config = findMatchingConfig()
        if (config != null) {
            return config.params.buildUriWithParams()
        }
        return deeplink
    }

    private fun findMatchingConfig(): DeeplinksData? {
        return configs.find { it.subdomain.isMatchingSubdomain() && it.path.isMatchingPath() }
            ?: configs.find { it.subdomain.isMatchingSubdomain() && it.path.isMatchingPathRegex() }
    }
    //endregion

    //region URL param
    private fun HashMap<String, String>.buildUriWithParams(): Uri {
        val uriBuilder = deeplink.buildUpon()
        // Keys already on the deeplink, other than "url", are skipped, so config values never
        // overwrite them.
        forEach { (key, value) ->
            val shouldBeAdded = !queryKeysExceptUrl.contains(key)
            if (shouldBeAdded) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }
        return uriBuilder.build()
    }

    private val queryKeysExceptUrl get() = deeplink.queryParameterNames - "url"
    //endregion

    //region Validations
    private fun String?.isMatchingSubdomain(): Boolean = subdomain == this
        private fun String?.isMatchingPath(): Boolean = path == this

    private fun String?.isMatchingPathRegex(): Boolean {
        if (this == null) {
            return false
        }
        val regex = Regex(this)
        return regex.containsMatchIn(path)
    }

    /**
     * Takes the text before the first dot of the host, so "shop.example.com" yields "shop". An
     * empty host, or one without a dot, is reported and yields an empty string.
     */
    fun extractSubdomain(uri: Uri): String {
        val host = uri.host
        if (host.isNullOrEmpty() || !host.contains(".")) {
            reportInvalidHost()
            return ""
        }
        val index = host.indexOf(".")
        val subdomain = host.substring(0, index)
        return subdomain
    }

    private fun reportInvalidHost() {
        CrashReporter.recordExceptionWithData(
            customData = mapOf("deeplink_sent" to deeplink),
            throwable = TrackableException(
                "Warning: Unable to resolve subdomain because of invalid host in deeplink. Probably Internal deeplinks feature will not be able to create a new deeplink and will instead return the original deeplink."
            )
        )
    }
    //endregion
}
