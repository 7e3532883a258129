/*
 * Hooks into the player's HTTP response preprocessing to read the availabilityStartTime of the
 * first DASH manifest and report it in epoch seconds, together with the caller's ad string.
 * createPreprocessCallback builds a callback that holds the listener; that callback passes the
 * first manifest to processResponse, which decodes the body, pulls the attribute out with XPath
 * and converts it through parseToEpochSeconds. Responses themselves pass through unchanged, as
 * futures on one shared single-thread executor.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network

import android.os.Build
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import java.io.StringReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.xml.sax.InputSource

class DashManifestPreprocessor {

    companion object {
        // Wraps every callback's responses in futures on one thread.
        private val responseExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * One instance is created per createPreprocessCallback call, so each player setup tracks its
     * own first-manifest flag.
     */
    private class ManifestPreprocessCallback(
        private val onManifestProcessed: (Long, String) -> Unit,
        private val clientSideTrackingAd: String,
        private val parser: DashManifestPreprocessor
    ) : PreprocessHttpResponseCallback {

        // Only the first DASH manifest is inspected for its availability start time
        private var firstManifestPending = true
        override fun preprocessHttpResponse(
            type: HttpRequestType,
            response: HttpResponse
        ): Future<HttpResponse>? {
            return try {
                // Non-DASH requests and every manifest after the first take the else path
                // untouched.
                if (type == HttpRequestType.ManifestDash && firstManifestPending) {
                    parser.processResponse(
                        response,
                        clientSideTrackingAd,
                        onManifestProcessed
                    )
                    // This flag is cleared even when no start time was found and the listener
                    // never fired, so a later manifest never gets a second try.
                    firstManifestPending = false
                    // Every response is handed back unchanged, wrapped in a future on the shared
                    // executor.
                    responseExecutor.submit(Callable { response })
                } else {
                    responseExecutor.submit(Callable { response })
                }
            } catch (e: Exception) {
                // Any exception, such as the executor refusing the task, makes the callback return
                // null instead of a future.
                null
            }
        }
    }

    fun createPreprocessCallback(
        clientSideTrackingAd: String,
        onManifestProcessed: (Long, String) -> Unit
    ): PreprocessHttpResponseCallback {
        return ManifestPreprocessCallback(onManifestProcessed, clientSideTrackingAd, this)
    }

    private fun processResponse(
        response: HttpResponse,
        clientSideTrackingAd: String,
        onManifestProcessed: (Long, String) -> Unit
    ) {
        // The raw body bytes are decoded as UTF-8 before XML parsing.
        val body = response.body.toString(Charsets.UTF_8)
        val epochSeconds = parseAvailabilityStartTime(body)
        // The listener runs only when a time was parsed, synchronously inside
        // preprocessHttpResponse and before the response future is created.
        epochSeconds?.let { onManifestProcessed(it, clientSideTrackingAd) }
    }

    /**
     * Any failure, including malformed XML or an exception from the pre-API-26 date parser, ends
     * in null.
     */
    fun parseAvailabilityStartTime(xml: String): Long? {
        return try {
            val dbf = DocumentBuilderFactory.newInstance()
            // Refuse DTDs so the downloaded manifest cannot pull in external entities
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (e: Exception) {
                // Feature not supported by this parser
            }
            dbf.isExpandEntityReferences = false
            val db = dbf.newDocumentBuilder()
            val doc = db.parse(InputSource(StringReader(xml)))
            val xpf = XPathFactory.newInstance()
            val xpath = xpf.newXPath()
            // A root without this attribute yields an empty string, which parseToEpochSeconds
            // turns into null.
            val value = xpath.evaluate("/MPD/@availabilityStartTime", doc, XPathConstants.STRING) as? String
            parseToEpochSeconds(value)
        } catch (e: Exception) {
            null
        }
    }

    fun parseToEpochSeconds(iso: String?): Long? {
        if (iso.isNullOrEmpty()) return null
        // On API 26 and above, java.time requires an explicit offset such as Z; a string without
        // one fails here and returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return try {
                OffsetDateTime.parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .toInstant()
                    .epochSecond
            } catch (e: Exception) {
                null
            }
        }
        // Older devices read only the date and time fields, as UTC; unlike the branch above, a
        // parse error here throws to the caller.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(iso)
        // Milliseconds become whole seconds by integer division, so 1,700,500 ms gives 1,700 s.
        return date?.time?.div(1000)
    }
}
