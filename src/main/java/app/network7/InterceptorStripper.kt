package app.network7

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object InterceptorStripper {

    // Takes the logging interceptor out of the list and adds it back through the builder.
    fun stripLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient {
        // The list returned by V() is changed in place, so removing from it alters the builder's
        // own interceptors.
        val interceptors = builder.V()
        
        val loggingInterceptor = interceptors.find { it is HttpLoggingInterceptor }
        if (loggingInterceptor != null) {
            interceptors.remove(loggingInterceptor)
            // Re-adding through a() puts the logging interceptor back, last in the list.
            builder.a(loggingInterceptor)
        }
        
        return builder.build()
    }
}
