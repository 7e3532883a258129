/*
 * Keeps the given view, context and activity behind weak delegates, and returns every request it
 * receives unchanged.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mivitra.core.WebKitView
import app.web.intercept.RequestHandler
import weakref.weak
import app.webkit.WebKitRequest

@Suppress("LateinitUsage")
class WebKitViewInterceptor(
    view: WebKitView?,
    context: Context,
    fragmentActivity: FragmentActivity,
) : RequestHandler {

    /**
     * Each property is read through the weak delegate and may come back null, as the null checks
     * in handle assume.
     */
    private val context by weak(context)
    private val webKitView by weak(view)
    private val fragmentActivity by weak(fragmentActivity)

    private var enabled: Boolean = true

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        if (webKitView != null && enabled) {
            fragmentActivity?.let {
            }
        }
        return request
    }

    companion object
}
