/*
 * Picks the URI a web view should load for an incoming link. The constructor starts an
 * InternalDeeplinksManager on the application context. resolveUri later asks a fresh manager to
 * resolve the link, but only when WebViewSupport accepts the URI, the feature flag is on and a
 * non-empty "url" query parameter exists; otherwise it returns the URI unchanged.
 */
package deeplinks

import android.content.Context
import android.net.Uri
import app.network.headers.WebViewSupport
import app.weakref.weakContext
import app.webkit.flags.WebviewFeatureFlags
import com.quanerex.android.mivitra.internaldeeplinks.manager.InternalDeeplinksManager

class DeeplinkHandler(
    context: Context,
    private val uri: Uri?,
    private val featureChecker: WebviewFeatureFlags,
) {
    /**
     * Held weakly; once cleared, resolveUri returns the original uri.
     */
    private val context by weakContext(context)

    init {
        context.initDeeplinksManager()
    }

    private fun Context.initDeeplinksManager() {
        applicationContext.let {
            InternalDeeplinksManager(it).start()
        }
    }

    fun resolveUri(): Uri? {
        return context?.let { context ->
            if (shouldHandleDeeplink(context) && featureChecker.isEnabled(context))
                resolveUrl()
            else
                uri
        } ?: uri
    }

    private fun shouldHandleDeeplink(context: Context) =
        uri?.let { WebViewSupport.isSupported(it, context) } ?: false

    private val deeplinkUri: Uri?
        get() = uri?.let {
            context?.let {
               it.applicationContext.let {
                   InternalDeeplinksManager(it).resolveDeeplink(uri)
               }
            }
        }

    private val urlParam: String?
        get() = uri?.getQueryParameter("url")

    private fun resolveUrl(): Uri? {
        // A null or empty "url" parameter keeps the original uri.
        return if (urlParam.isNullOrEmpty()) {
            uri
        } else {
            deeplinkUri ?: uri
        }
    }
}
