/*
 * After a page load finishes, reports a feature tracking event for the URL only when no error came
 * with it, so failed loads are never tracked.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import interceptor.LoadFinishedInterceptor
import tracking5.WebKitTracker

internal class DataTrackingInterceptor(
    private val pageMeliDataTracker: WebKitTracker,
) : LoadFinishedInterceptor {

    override suspend fun onLoadFinished(url: String?, error: WebErrorInfo?) {
        if (error == null) pageMeliDataTracker.trackFeatureEvent(url)
    }
}
