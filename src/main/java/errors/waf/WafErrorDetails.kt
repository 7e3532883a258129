/*
 * Fixed description of a request blocked by WAF rules: its texts, an error code taken from
 * ComponentErrorCodes and one response header, with empty Chromium, WebView and HTTP status lists.
 */
package errors.waf

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes
import com.quanerex.android.mivitra.component.errors.details.WebErrorDetails

/**
 * Represents WAF error information.
 */
class WafErrorDetails : WebErrorDetails {

    override val description: String =
        "The request was blocked by the WAF security rules."

    override val errorType: String =
        "WAF Forbidden"

    override val chromiumErrorList: List<String> =
        emptyList()

    override val webviewErrorList: List<Int> =
        emptyList()

    override val httpStatusList: List<Int> =
        emptyList()

    /**
     * As a getter, it reads the code from ComponentErrorCodes on each access.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.WAF_ERROR.code()

    /**
     * Builds a new single-entry map on every call.
     */
    override fun errorHeaders(): Map<String, String> =
        mapOf("rps" to "w403")

    override val debugInfo: String =
        "The request was blocked by the WAF security rules."

    companion object
}
