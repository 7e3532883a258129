/*
 * Adds an X-Site-Id header to each request passing through this interceptor, taking the value from
 * Authentication's current site id before continuing the chain.
 */
package app.headers2

import com.quanerex.android.authentication.Authentication
import okhttp3.Interceptor
import okhttp3.Response

class SiteIdHeaderInterceptor : Interceptor {

    companion object {
        private const val HEADER_SITE_ID = "X-Site-Id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader(HEADER_SITE_ID, getSiteId())
        return chain.proceed(builder.build())
    }

    private fun getSiteId(): String {
        val siteId = Authentication.getSiteId()
        // A null or empty id gives an empty value, and any other id is lowercased, e.g. "ABC"
        // becomes "abc".
        return if (siteId == null || siteId.length == 0) "" else siteId.lowercase()
    }
}
