/*
 * Allows a URL only when an allowlist exists and matches the parsed Uri. Any exception yields
 * false.
 */
package webkit4

import android.net.Uri
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import app.uri.UriChecker

class AllowlistPageAction(private val allowlist: UriChecker?) :
    UrlPermissionChecker {
    override fun isAllowed(url: String): Boolean {
        return try {
            allowlist?.matches(Uri.parse(url)) ?: false
        } catch (e: Exception) {
            false
        }
    }
}
