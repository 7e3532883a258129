package params

import android.net.Uri
import com.quanerex.android.mivitra.page.pageconfig.queryparams.AuthenticationMode

/**
 * The page's settings read from its deep link's query (written from its callers: the page's
 * interceptors).
 */
class QueryParams(val uri: Uri?) {

    /**
     * The deep link's `authentication_mode` (none, required, optional); absent or unknown reads
     * as optional, the web bridge's default.
     */
    val authenticationMode: AuthenticationMode
        get() = uri?.getQueryParameter(AUTHENTICATION_MODE)
            ?.let { mode -> AuthenticationMode.entries.find { it.value == mode } }
            ?: AuthenticationMode.OPTIONAL

    /** True when the deep link carries no query parameters. */
    val isEmpty: Boolean
        get() = uri?.queryParameterNames.isNullOrEmpty()

    /** The deep link's query parameter [name], or null when absent. */
    fun getParam(name: String): String? = uri?.getQueryParameter(name)

    /** The deep link's `use_web_title`: the page's own title goes to the toolbar (off when absent). */
    fun useWebTitle(): Boolean = uri?.getQueryParameter(USE_WEB_TITLE)?.toBoolean() ?: false

    companion object {
        private const val AUTHENTICATION_MODE = "authentication_mode"
        private const val USE_WEB_TITLE = "use_web_title"
    }
}
