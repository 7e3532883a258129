/*
 * Static helpers for experiment links: URL decoding with a fallback, and checks on a deep link's
 * scheme, trusted domain or redirect target.
 */
package com.quanerex.android.melidata.utils

import android.net.Uri
import app.commons.TrustedDomains
import java.net.URLDecoder
import java.nio.charset.Charset

abstract class DeepLinkUtil {
    enum class ValidLinks(val link: String) {
        DEFAULT_LINK("meli://home");

        companion object {
            @JvmStatic
            fun isValidLinkToRedirect(deepLink: String?) =
                ValidLinks.values().any { it.link == deepLink }
        }
    }

    companion object {
        @JvmStatic
        fun decodeUrl(abSplittingUrl: String?, defaultReturnValue: String?): String? {
            var returnValue: String? = defaultReturnValue

            try {
                val charset = Charset.forName("UTF-8")
                // Decodes escapes and plus signs, so "a%20b+c" becomes "a b c"; any exception is
                // logged and the default returned.
                returnValue = URLDecoder.decode(abSplittingUrl, charset.toString())
            } catch (e: Exception) {
                MelidataLogger.logError("Error decoding url for experiments abSplitting", e)
            }

            return returnValue
        }

        fun isMeliScheme(scheme: String?): Boolean {
            return scheme != null && (scheme == "meli" || scheme == "mercadopago")
        }

        @JvmStatic
        fun isValidLink(deepLink: String?): Boolean {
            val scheme = deepLink?.let { Uri.parse(it).scheme }
            // Null is always false; otherwise a scheme accepted by isMeliScheme or a URL accepted
            // by TrustedDomains passes.
            return deepLink != null && (isMeliScheme(scheme) || TrustedDomains.isTrustedUrl(deepLink))
        }
    }
}
