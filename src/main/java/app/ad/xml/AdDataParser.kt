/*
 * Pulls an interaction ad out of a VAST XML string. extractInteractionData parses the XML with the
 * DOM parser and returns the raw text of the first InteractionData element. parseInteractionAd
 * reads that text as JSON into an InteractionAdDataDTO with Gson, then rebuilds the DTO with every
 * string field passed through decodeHtml. decodeHtml uses android.text.Html on a device but
 * switches to the plain replacements in unescapeXml when JUnit classes are loadable or Html
 * throws. Any failure along the path is printed and turned into a null result rather than thrown.
 */
package app.ad.xml

import android.os.Build
import android.text.Html
import com.google.gson.Gson
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataDTO
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

object AdDataParser {

    /**
     * Returns null when no InteractionData text is found, when that text is blank, when Gson
     * yields null, or when any step throws.
     */
    fun String.parseInteractionAd(): InteractionAdDataDTO? {
        return try {
            val interactionJson = extractInteractionData(this)
            if (interactionJson.isNullOrBlank()) return null

            val gson = Gson()
            val data = gson.fromJson(interactionJson, InteractionAdDataDTO::class.java)
            data?.let {
                // Copies into a fresh DTO so each string is decoded, e.g. ctaText "Buy &amp; save"
                // becomes "Buy & save"; officialStore is not a decoded string and is carried over
                // unchanged.
                InteractionAdDataDTO(
                    ctaText = it.ctaText?.let { text -> decodeHtml(text) },
                    ctaTextPressed = it.ctaTextPressed?.let { text -> decodeHtml(text) },
                    interactionType = it.interactionType?.let { type -> decodeHtml(type) },
                    trackingUrl = it.trackingUrl?.let { url -> decodeHtml(url) },
                    couponId = it.couponId?.let { id -> decodeHtml(id) },
                    focusUrl = it.focusUrl?.let { url -> decodeHtml(url) },
                    snackbarText = it.snackbarText?.let { text -> decodeHtml(text) },
                    shopName = it.shopName?.let { name -> decodeHtml(name) },
                    shopLogo = it.shopLogo?.let { logo -> decodeHtml(logo) },
                    officialStore = it.officialStore
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads only the first InteractionData element and only its first child node. A CDATA block is
     * its own node, so it yields the JSON directly. If whitespace comes before the CDATA, the
     * first child is a blank text node, and the caller returns null.
     */
    fun extractInteractionData(vastXml: String): String? {
        return try {
            val factory = DocumentBuilderFactory.newInstance()
            // Keep external entities out of the ad XML; not every parser supports these features
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
            }
            val builder = factory.newDocumentBuilder()
            val inputSource = InputSource(StringReader(vastXml))
            // Malformed XML throws here and is caught below, giving null.
            val doc: Document = builder.parse(inputSource)
            val nodeList = doc.getElementsByTagName("InteractionData")
            if (nodeList.length > 0) {
                val element: Node = nodeList.item(0)
                element.firstChild?.nodeValue
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Looks up the class by name on every call; decodeHtml takes the string-replacement path
     * whenever this returns true.
     */
    fun isJUnitPresent(): Boolean {
        return try {
            Class.forName("org.junit.Test")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Replaces "&amp;" first, so "&amp;lt;" becomes "&lt;" and then "<", meaning double-escaped
     * text is decoded twice.
     */
    fun unescapeXml(text: String): String {
        return text
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&apos;", "'")
            .replace("&#39;", "'")
    }

    /**
     * Html.fromHtml also strips tags, so on a device "<b>Go</b>" becomes "Go", while unescapeXml
     * leaves the tags in place; the two paths can therefore give different text for the same
     * input.
     */
    fun decodeHtml(encodedText: String): String {
        return try {
            if (isJUnitPresent()) {
                unescapeXml(encodedText)
            } else {
                // The two-argument fromHtml overload exists only from API 24 (N), so older devices
                // use the deprecated one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(encodedText, Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(encodedText).toString()
                }
            }
        } catch (e: Exception) {
            unescapeXml(encodedText)
        }
    }
}
