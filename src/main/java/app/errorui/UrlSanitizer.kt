package app.errorui

import java.net.URLEncoder

/**
 * Makes a screen name safe to carry in an error link.
 */
object UrlSanitizer {
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
}
