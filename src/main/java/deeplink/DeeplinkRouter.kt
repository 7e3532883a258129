package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.PackageIntent
import navigation.DeeplinkOptions

/**
 * Turns a deep link into the intent that opens it (written from its caller, the addresses' deep
 * link for result screen): an external link opens in whatever app handles it, any other in this
 * app.
 */
class DeeplinkRouter {

    var context: Context? = null

    fun createIntent(uri: Uri, options: DeeplinkOptions): Intent =
        if (options.isExternal) {
            Intent(Intent.ACTION_VIEW, uri)
        } else {
            PackageIntent(requireNotNull(context) { "The router needs a context" }, uri)
        }
}
