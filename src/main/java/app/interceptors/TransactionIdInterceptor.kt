/*
 * Adds an X-Transaction-Id header carrying the stored KYC transaction id when that id is
 * non-empty; otherwise the request goes on with its original headers.
 */
package app.interceptors

import com.quanerex.android.authentication.Authentication
import app.debug.KycPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.analytics2.StringUtils

class TransactionIdInterceptor(private val kycPreferences: KycPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()
        // The transaction id is only sent while no user session exists
        if (!StringUtils.isEmpty(kycPreferences.kycTransactionId) && Authentication.getSession() == null)
            newRequest.addHeader(HEADER_TRANSACTION_ID, kycPreferences.kycTransactionId)
        // The request is rebuilt on every call, even when no header is added.
        return chain.proceed(newRequest.build())
    }

    companion object {
        private const val HEADER_TRANSACTION_ID = "X-Transaction-Id"
    }
}
