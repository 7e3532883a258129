/*
 * Before a page loads, sets a wcid cookie for the request URL when Wi-Fi is available and a
 * composite id can be read. The request itself is returned unchanged in every case.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import android.content.Context
import beforeload.BeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.utils.CookieHelper
import com.quanerex.android.mivitra.utils.capabilities.wrapper.DeviceInfoWrapper
import delegate.weakReference
import network.NetworkStatus
import request.PageRequest

class SetWifiInfoCookieInterceptor(context: Context) : BeforeLoadUrlInterceptor {
    /**
     * Held weakly so the Context is not kept alive; once it is gone, every call returns early
     * without a cookie.
     */
    private val context: Context? by weakReference(context)
    private val cookieHelper by lazy { CookieHelper() }

    override suspend fun onBeforeLoadUrl(pageRequest: PageRequest): PageRequest {
        if (context == null) return pageRequest
        if (!NetworkStatus.isWifiAvailable()) return pageRequest

        val deviceInfoWrapper = DeviceInfoWrapper()
        val wcid = deviceInfoWrapper.getWifiCompositeId(context) ?: return pageRequest
        cookieHelper.setCookie("wcid", wcid, pageRequest.url)
        return pageRequest
    }

    companion object
}
