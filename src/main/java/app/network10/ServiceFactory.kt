/*
 * Creates Retrofit services for a base URL. createService first runs applyInterceptors, which
 * subclasses may override, then adds the current device info and finally the shared client
 * interceptor when it is set.
 */
package app.network10

import app.network3.RetrofitBuilder
import auth2.RequestConfig
import com.quanerex.android.mplay_tv.app.network.interceptor.AuthorizationInterceptor
import com.quanerex.android.mplay_tv.app.network.interceptor.RetryInterceptor
import device.DeviceInfo
import java.lang.ref.WeakReference
import okhttp3.Interceptor

open class ServiceFactory {
    
    companion object {
        /**
         * Process-wide interceptor that every createService call reads; changing it affects only
         * services created afterwards.
         */
        @JvmField
        var client: Interceptor? = null
    }
    
    open fun applyInterceptors(
        builder: RetrofitBuilder.Builder,
        requestConfig: RequestConfig?
    ): RetrofitBuilder.Builder {
        return builder
            .addInterceptor(AuthorizationInterceptor(requestConfig))
            .addInterceptor(RetryInterceptor(3))
    }
    
    open fun <T> createService(
        tClass: Class<T>,
        url: String,
        configuredClient: WeakReference<*>?,
        requestConfig: RequestConfig?
    ): T {
        var builder = RetrofitBuilder.newBuilder(url)
        builder = applyInterceptors(builder, requestConfig)
        builder = builder.withDeviceInfo(DeviceInfo.current())
        // Copied to a local so the null check and the add use the same value.
        val interceptor = client
        if (interceptor != null) {
            builder = builder.addInterceptor(interceptor)
        }
        return builder.create(tClass)
    }
}
