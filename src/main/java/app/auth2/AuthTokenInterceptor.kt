/*
 * Moves an access_token query parameter from each outgoing OkHttp request's URL into an
 * Authorization header; requests lacking that parameter pass through unchanged.
 */
package app.auth2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthTokenInterceptor : Interceptor {

    companion object {}

    private fun addAuthHeader(request: Request): Request {
        val token = getAccessToken(request)

        // Removes every access_token value, so ?a=1&access_token=x becomes ?a=1 and the token
        // travels only in the header.
        val url = request.url.newBuilder().removeAllQueryParameters("access_token").build()

        // addHeader appends, keeping any Authorization header already on the request.
        return request.newBuilder()
            .url(url)
            .addHeader("Authorization", " Bearer $token")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (hasAccessToken(request)) {
            return chain.proceed(addAuthHeader(request))
        }
        return chain.proceed(request)
    }

    fun getAccessToken(request: Request): String? = request.url.queryParameter("access_token")

    fun hasAccessToken(request: Request): Boolean = request.url.queryParameterNames.contains("access_token")
}
