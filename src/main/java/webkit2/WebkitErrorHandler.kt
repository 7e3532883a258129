/*
 * Hides the page loader when a page finishes without error. When error info is present, the loader
 * stays shown.
 */
package webkit2

import interceptor.WebErrorHandler
import weakref.weak
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.mivitra.page.ui.loader.WebkitPageLoader

class WebkitErrorHandler(loader: WebkitPageLoader) : WebErrorHandler {

    /**
     * Nullable, so when the delegate yields null, hide is skipped.
     */
    private val loader: WebkitPageLoader? by weak(loader)

    override suspend fun onPageFinished(url: String, errorInfo: WebErrorInfo?) {
        if (errorInfo != null) {
            return
        }
        loader?.hide()
    }
}
