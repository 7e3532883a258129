package webkit.pageactions

import android.net.Uri
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent

class WebkitPageActions(val webView: WebkitComponentView?) : ShareContent {

    /**
     * A missing view yields Uri.EMPTY rather than null.
     */
    override fun getUri() = webView?.currentUri ?: Uri.EMPTY

    // Web and scheme-less links are shared as they are; other links share their "url" parameter
    override fun getText() : String {
        val url = webView?.currentUri ?: Uri.EMPTY
        return when {
            url == Uri.EMPTY -> ""
            url.scheme == null -> url.toString()
            url.scheme == "http" || url.scheme == "https" -> url.toString()
            else -> url.getQueryParameter("url") ?: ""
        }
    }
}
