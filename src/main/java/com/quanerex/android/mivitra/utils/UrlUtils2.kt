/*
 * Upgrades http URLs to https, parses strings into Android Uris, and checks whether a URL is safe
 * for webview use. parseUri upgrades the whole string when it starts with http; otherwise it
 * upgrades only the url query parameter. isSafeUrl requires https, the caller's domain check and
 * no user info. It then decodes the query and recursively checks every URL-like or domain-like
 * match inside it.
 */
package com.quanerex.android.mivitra.utils

import android.net.Uri
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal object UrlUtils2 {

    fun String.upgradeToHttps(): String =
        if (!FeatureToggle.INSTANCE.isEnabled() && isHttpUrl() && !isHttpsUrl()) {
            replaceFirst("http", "https", ignoreCase = true)
        } else {
            this
        }

    fun String.parseUri(): Uri =
        if (isHttpUrl()) {
            Uri.parse(upgradeToHttps())
        } else {
            Uri.parse(this).normalizeUrlParam()
        }

    private fun Uri.normalizeUrlParam(): Uri = try {
        val uri = this
        if (!uri.isHierarchical || uri.queryParameterNames == null) {
            uri
        } else {
            val queryParameterNames = uri.queryParameterNames
            // With no url parameter, the template produces the text "null", but that value is used
            // only if "url" appears among the names.
            val urlParam = "${uri.getQueryParameter("url")}".upgradeToHttps()

            val uriUpdated = uri.buildUpon().clearQuery()

            // The names form a set, so a repeated parameter is rebuilt once, with only its first
            // value.
            queryParameterNames.forEach {
                if (it == "url") {
                    uriUpdated.appendQueryParameter(it, urlParam)
                } else {
                    uriUpdated.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }

            uriUpdated.build()
        }
    } catch (exception: Exception) {
        // Any failure while rebuilding returns the original Uri unchanged.
        this
    }

    fun Uri.isHttpUri() = toString().isHttpUrl()

    fun Uri.isNotHttpUri() = !isHttpUri()

    fun String.isNotHttpUrl() = !isHttpUrl()

    fun String.isHttpsUrl() = startsWith("https", ignoreCase = true)

    fun String.isHttpUrl() = startsWith("http", ignoreCase = true)

    /**
     * Validates if an URL is considered safe for use in a webview context.
     * It uses [domainValidation] to verify if the urls are allowed; url-like values found
     * in the query are checked recursively up to [maxDepth].
     *
     * @param domainValidation Domain validation rules.
     * @param depth Current recursion depth.
     * @param maxDepth Maximum recursion depth.
     * @return True if the url is safe, false otherwise.
     */
    fun isSafeUrl(
        url: String,
        domainValidation: (String) -> Boolean,
        depth: Int = 0,
        maxDepth: Int = 3
    ): Boolean {
        // Depths 0 through 3 pass, so the top-level URL plus three levels of nesting are allowed,
        // and anything deeper is rejected.
        if (depth > maxDepth) return false
        if (!url.isHttpsUrl()) return false
        if (!domainValidation(url)) return false

        val uri = try {
            URI(url)
        } catch (_: Exception) {
            return false
        }

        if (uri.userInfo != null) return false

        // With no query, there is nothing nested left to check.
        val rawQuery = uri.rawQuery ?: return true

        val decoded = decodeRepeatedly(rawQuery)

        val candidates = URL_OR_DOMAIN_REGEX.findAll(decoded)
            .map { normalizeSeparators(it) }
            .toList()

        return candidates.all { candidate ->
            isSafeUrl(
                url = candidate,
                domainValidation = domainValidation,
                depth = depth + 1,
                maxDepth = maxDepth
            )
        }
    }

    private fun normalizeSeparators(match: MatchResult): String {
        return match.value.trim().trimEnd(',', ';')
    }

    private fun decodeRepeatedly(value: String, maxPasses: Int = 3): String {
        if (value.isEmpty()) return value
        var current = value
        var lastDecoded: String? = null
        // For example, "%2525" decodes to "%25", then to "%"; the third pass throws, so "%" is
        // returned.
        repeat(maxPasses) {
            lastDecoded = runCatching {
                URLDecoder.decode(current, StandardCharsets.UTF_8.name())
            }.getOrNull()
            // Here return@repeat only skips the rest of the current pass, so a failed decode
            // leaves current at the last successful result.
            if (lastDecoded == null || lastDecoded == current) return@repeat
            current = lastDecoded
        }
        return lastDecoded ?: current
    }

    // Matches scheme-prefixed values and domain-like patterns to catch nested urls
    private val URL_OR_DOMAIN_REGEX = Regex(
        "([a-zA-Z][a-zA-Z0-9+.\\-]*):[^\\s&]+|" +
                "([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(?:[:/][^\\s&]*)?"
    )
}
