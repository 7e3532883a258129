package encoding

import java.net.URLEncoder

/**
 * Makes a value safe to send in a URL or form field.
 */
class Encoder {
    fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
}
