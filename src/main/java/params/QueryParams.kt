package params

import android.net.Uri
import com.quanerex.android.mivitra.page.pageconfig.queryparams.AuthenticationMode

/**
 * The page's settings read from its deep link's query (written from its callers: the page's
 * before-load interceptors).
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

    companion object {
        private const val AUTHENTICATION_MODE = "authentication_mode"
    }
}
