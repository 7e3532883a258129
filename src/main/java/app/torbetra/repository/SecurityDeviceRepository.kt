/*
 * Unwraps the request and sends its data value to bindDevice through the adapter's service. The
 * response comes back untyped.
 */
package app.torbetra.repository

import devicerequest.SecurityDeviceRequest
import request.SecurityDeviceRequestWrapper
import deviceadapter.SecurityDevicesAdapter

class SecurityDeviceRepository(
    val adapter: SecurityDevicesAdapter = SecurityDevicesAdapter(),
) {
    /**
     * Suspends while the bind call is in progress.
     */
    suspend fun fetchTorbeTra(securityDeviceRequestWrapper: SecurityDeviceRequestWrapper): Any? {
        val request: SecurityDeviceRequest = securityDeviceRequestWrapper.request()
        return adapter.getService().bindDevice(request.data().value())
    }
}
