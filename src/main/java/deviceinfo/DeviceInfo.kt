package deviceinfo

import android.os.Build
import okhttp3.Interceptor

/**
 * Names this device (platform and model) on each request to the security devices service.
 */
object DeviceInfo {

    fun interceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("X-Platform", "android")
                .header("X-Device-Model", "${Build.MANUFACTURER} ${Build.MODEL}")
                .build()
        )
    }
}
