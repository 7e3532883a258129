/*
 * OkHttp interceptor that swaps each outgoing request for a copy carrying the common headers from
 * RequestHeaders.
 */
package app.network2

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The private constructor makes create the only way to obtain an instance.
 */
class HeaderInterceptor private constructor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(RequestHeaders.addCommonHeaders(context, chain.request()))
    }

    companion object {
        fun create(context: Context): Interceptor {
            return HeaderInterceptor(context)
        }
    }
}
