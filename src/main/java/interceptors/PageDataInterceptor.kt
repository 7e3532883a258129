/*
 * Sends host-lookup failures to the tracker and never marks any error handled.
 */
package interceptors

import android.webkit.WebViewClient
import app.web.intercept.Processor
import app.web.intercept.errors.WebkitErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import tracking5.WebKitTracker

class PageDataInterceptor(val pageMeliDataTracker: WebKitTracker) : Processor{
    override suspend fun process(errorInfo: WebkitErrorInfo): InterceptionResult {
        // Only a statusCode equal to WebViewClient.ERROR_HOST_LOOKUP reaches trackMeliEvent, which
        // gets the url, null, the code and the description.
        errorInfo.takeIf { it.statusCode == WebViewClient.ERROR_HOST_LOOKUP }?.run { pageMeliDataTracker.trackMeliEvent(url, null, statusCode, description) }
        return InterceptionResult.Unhandled
    }
}
