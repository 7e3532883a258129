package com.bitmovin.player.core.datasource

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback
import java.io.IOException

/**
 * An [androidx.media3.datasource.HttpDataSource] that forwards all calls to an upstream and only modifies the behavior
 * of [open].
 *
 * If the [androidx.media3.datasource.DataSpec] [open] is called with has no scheme (network-path references), this
 * DataSource instead tries to open it with "https". If that fails, it logs a [WarningCallback.onWarning] and retries
 * with "http", returning the result.
 */
internal class NetworkPathFallbackDataSource(
    private val httpDataSource: HttpDataSource,
    private val warningCallback: WarningCallback,
) : HttpDataSource by httpDataSource {
    override fun open(dataSpec: DataSpec): Long {
        // If the URI has no scheme at all (leading "//"),
        // try https first, then fall back to http.
        val uriString = dataSpec.uri.toString()
        // Only a leading "//" counts as scheme-less; relative paths and schemed URIs go straight
        // to the upstream.
        val uriHasNoScheme = uriString.startsWith("//")
        if (!uriHasNoScheme) {
            return httpDataSource.open(dataSpec)
        } else {
            // Only IOException triggers the http fallback; other exceptions from the https attempt
            // propagate.
            try {
                return httpDataSource.open(dataSpec.withScheme("https"))
            } catch (e: IOException) {
                warningCallback.onWarning(
                    SourceWarningCode.General,
                    "Network-path reference URI could not be reached over https, falling back to http.",
                )
            }
            // Failure of the http attempt is thrown to the caller with no further warning.
            return httpDataSource.open(dataSpec.withScheme("http"))
        }
    }
}
