/*
 * Action context for a web view that carries optional native API handlers, each open and null by
 * default so subclasses may override any of them. The Context is held only through a
 * WeakReference, and the activity is read through a delegated provider, so callers must allow for
 * either being unavailable.
 */
package app.webkit.solmevio

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.events6.EventSubscriptionManager
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsApi
import com.quanerex.android.mivitra.pagenativeactions.api.Dismissible
import com.quanerex.android.mivitra.pagenativeactions.api.ModalNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.NativeActionInfo
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import com.quanerex.android.mivitra.pagenativeactions.api.ShareNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.pagenativeactions.api.ViewHeightApi
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor
import java.lang.ref.WeakReference
import weakref.weak

/**
 * Implementation of [WebKitActionContext] for Android.
 *
 */
open class WebKitSolmeVio(
    activity: FragmentActivity?,
    context: Context,
    view: WebKitView?,
    open val permissionsApi: PermissionsNativeApi? = null,
    open val eventTracker: EventSubscriptionManager? = null,
    open val activityRegistrar: ActivityResultRegistrar? = null,
    open val nativeApi: AppInfoApi? = null,
    open val storageApi: Dismissible? = null,
    open val navigationApi: ShareContent? = null,
    open val messageApi: ViewHeightApi? = null,
    open val deviceApi: UrlPermissionChecker? = null,
    open val dialogApi: NativeActionInfo? = null,
    open val pageApi: ModalNativeApi? = null,
    open val networkMonitor: NetworkMonitor? = null,
    open val intentApi: ContactsApi? = null,
    open val shareApi: ShareNativeApi? = null,
): WebKitActionContext(view) {

    private val activityProvider = weak(activity)
    /**
     * A weak reference does not stop the Context from being garbage-collected.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Delegated property: each read calls the provider's getValue instead of storing the activity
     * here.
     */
    val activity by activityProvider
    /**
     * Throws NullPointerException once the reference is cleared; use nullableContext when that can
     * happen.
     */
    val context: Context get() = contextRef.get()!!
    /**
     * Returns null instead of throwing when the Context is gone.
     */
    val nullableContext: Context? get() = contextRef.get()
    /**
     * Strong reference to the same view given to the superclass.
     */
    open val webView: WebKitView? = view
}
