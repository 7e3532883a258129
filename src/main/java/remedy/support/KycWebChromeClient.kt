/*
 * Handles a web page's file-input request by starting a chooser from the given activity. The
 * WebView's callback is handed to the activity before the chooser opens.
 */
package remedy.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.quanerex.android.remedy.core.activities.KycWebViewActivity

class KycWebChromeClient(private val activity: KycWebViewActivity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Stored before the try, so it is set even when no chooser activity exists.
        activity.setFileCallback(filePathCallback)
        return try {
            val intent = activity.createFileChooserIntent(fileChooserParams).apply {
                // Multiple selection is allowed only in MODE_OPEN_MULTIPLE; null params give
                // false.
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            }
            // Request code of the file chooser result
            activity.startActivityForResult(intent, 1712)
            // True tells WebView the callback will be answered later; false means the request was
            // not handled.
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
