/*
 * Tags WebKit requests with the simple class name of the hosting activity when that activity is
 * not BasePageActivity.
 */
package webkit.headers

import androidx.fragment.app.FragmentActivity
import app.web.intercept.RequestHandler
import app.weakref.weakReference
import app.webkit.WebKitRequest
import com.quanerex.android.mivitra.page.ui.BasePageActivity

internal class WebkitCustomHeaderInterceptor(fragmentActivity: FragmentActivity) : RequestHandler {
    /**
     * Held weakly so the interceptor does not keep the activity alive; once it is collected,
     * requests pass through unchanged.
     */
    private val fragmentActivity: FragmentActivity? by weakReference(fragmentActivity)

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        fragmentActivity?.let { activity ->
            return if (isOtherActivity(activity)) {
                request.copy(header = request.header + ("x-webkit-custom" to activity.javaClass.simpleName))
            } else {
                request
            }
        }
        return request
    }

    /**
     * Compares simple names only, so a BasePageActivity subclass counts as other, while an
     * unrelated class with the same simple name does not.
     */
    fun isOtherActivity(fragmentActivity: FragmentActivity): Boolean =
        fragmentActivity.javaClass.simpleName != BasePageActivity::class.java.simpleName

    companion object
}
