package commons

import android.net.Uri

object UriUtils {
    /**
     * The uri without its query and fragment, which may carry user data; empty when there is no uri.
     */
    @JvmStatic
    fun sanitizeUri(uri: Uri?): String {
        return uri?.buildUpon()?.clearQuery()?.fragment(null)?.build()?.toString().orEmpty()
    }
}
