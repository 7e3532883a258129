/*
 * Reports a failed WebView layout load with context about the URL and the WebView install.
 */
package errortracking2

import android.content.Context
import android.net.Uri
import com.quanerex.android.mivitra.webkitcomponent.utils.AppInfoHelper

class WebViewErrorReporter(
    private val errorTracking: ErrorReporter,
    private val webViewInfoDescriptor: AppInfoHelper
) {

    fun reportLoadError(context: Context, uri: Uri?, e: RuntimeException) {
        val errorData = HashMap<String, Any>()

        // Fallback text replaces a null uri, so every report carries all three keys.
        errorData["url"] = uri?.toString() ?: "Url not available"
        errorData["is_web_view_available"] = webViewInfoDescriptor.isEnabled(context)
        // A null version name is replaced by a placeholder string, because the extras map cannot
        // hold null values.
        errorData["web_view_version"] = webViewInfoDescriptor.getVersionName(context) ?: "WebView version not available"

        errorTracking.reportException(ERROR_MESSAGE, errorData, e)
    }

    companion object {
        private const val ERROR_MESSAGE = "Error loading WebKitLanding Layout"
    }

}
