/*
 * Stamps each request with four fixed headers (module version, application id, accept charset and
 * platform) and, when the stored session id is non-empty, a KYC flow id header.
 */
package app.interceptors

import app.debug.KycPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.analytics2.StringUtils

class KycHeadersInterceptor(private val kycPreferences: KycPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()
        // addHeader appends, so a same-named header already on the request is kept alongside the
        // new one.
        newRequest.addHeader(HEADER_MODULE_VERSION, "6.6.0")
        newRequest.addHeader(HEADER_APPLICATION_ID, "<KYC_APPLICATION_ID>")
        newRequest.addHeader(HEADER_ACCEPT_CHARSET, "UTF-8")
        newRequest.addHeader(HEADER_PLATFORM, "android")
        // The session id is read from preferences on every request, so a changed id applies to the
        // next call.
        val kycFlowId: String = kycPreferences.getSessionId()
        if (!StringUtils.isEmpty(kycFlowId))
            newRequest.addHeader(HEADER_KYC_FLOW_ID, kycFlowId)
        return chain.proceed(newRequest.build())
    }

    companion object {
        private const val HEADER_MODULE_VERSION = "X-Module-Version"
        private const val HEADER_APPLICATION_ID = "X-KYC-Application-ID"
        private const val HEADER_ACCEPT_CHARSET = "Accept-Charset"
        private const val HEADER_PLATFORM = "X-Platform"
        private const val HEADER_KYC_FLOW_ID = "X-Kyc-Flow-Id"
    }
}
