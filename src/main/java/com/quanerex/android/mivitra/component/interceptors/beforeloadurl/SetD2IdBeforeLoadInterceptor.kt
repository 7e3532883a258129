package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import android.content.Context
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import weakref.weak
import com.quanerex.android.melidata.storage.MelidataStorageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

public class SetD2IdBeforeLoadInterceptor(context: Context) : RequestHandler {

    /**
     * Held weakly so the interceptor does not keep the context alive; it may read as null once the
     * context is released.
     */
    private val context by weak(context)

    /**
     * Adds the d2id header to the outgoing [WebKitRequest].
     *
     * The device identifier is read from [MelidataStorageManager] in an [async] block and awaited
     * for at most 4500 ms with [withTimeoutOrNull]. If the context is gone, the wait times out or
     * no identifier is returned, the original [WebKitRequest] is passed on unchanged.
     */
    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest =
        withContext(Dispatchers.IO) {
            // A null result from any step here leaves the request unchanged rather than sending an
            // empty header.
            context?.let { intContext ->
                val asyncDeviceRequest = CoroutineScope(Dispatchers.IO).async {
                    MelidataStorageManager.Companion.getDeviceId(intContext)
                }
                // The wait is bounded so a slow identifier lookup cannot hold the page load; on
                // timeout the header is skipped.
                withTimeoutOrNull(4500L) {
                    asyncDeviceRequest.await()
                }.also { if (it == null) asyncDeviceRequest.cancel() }
            }
        }?.let { deviceId ->
            request.copy(
                headers = request.headers + ("x-d2id" to deviceId)
            )
        } ?: request

    companion object
}
