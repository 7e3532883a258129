/*
 * Converts each received Bundle to a map and calls every subscribed JavaScript method on the web
 * view with it, skipping the calls when the weak delegate yields no view.
 */
package app.events6

import android.os.Bundle
import weakref.weak
import com.quanerex.android.mivitra.core.WebKitView
import app.callback.UnaryFunction
import com.quanerex.android.mivitra.pagenativeactions.utils.toMap

class BundleEventCallback(
    private var subscribedMethods: MutableList<String>,
    webkitView: WebKitView?
) : UnaryFunction {

    private val webKitView by weak(webkitView)

    fun getSubscribedMethods() = subscribedMethods

    fun dispatchBundle(bundle: Bundle) {
        val data = bundle.toMap()
        subscribedMethods.forEach { method ->
            webKitView?.executeJavascriptMethod(method, data)
        }
    }

    /**
     * The argument must be a Bundle; anything else fails the cast and throws.
     */
    override fun invoke(argument: Any?): Any? = dispatchBundle(argument as Bundle)

}
