package app.events6

import android.os.Bundle
import app.weakref.weakReference
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.utils.BundleUtils

class BundleEventCallback(
    private var subscribedMethods: MutableList<String>,
    webkitView: WebKitView?
) : (Bundle) -> Unit {

    /**
     * Weak reference, so a subscription never keeps the view alive; calls are skipped once it is
     * gone.
     */
    private val webKitView by weakReference(webkitView)

    fun getSubscribedMethods() = subscribedMethods

    /**
     * The bundle is converted once and the same map is passed to each subscribed method in list
     * order.
     */
    fun dispatchBundle(bundle: Bundle) {
        val data = BundleUtils.toMap(bundle)
        subscribedMethods.forEach { method ->
            webKitView?.executeJavascriptMethod(method, data)
        }
    }

    override fun invoke(bundle: Bundle) = dispatchBundle(bundle)

}
