/*
 * Gathers the display size, device identifiers and site from the Context and held values into one
 * DeviceInfo with fixed tv platform values.
 */
package device.info

import android.content.Context
import app.config3.SiteConfig
import app.network2.RequestHeaders
import app.tracking2.DeviceInfo
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import holder.StringHolder

/**
 * Builds the [DeviceInfo] describing this TV device.
 */
object DeviceInfoFactory {
    fun buildDeviceInfo(
        context: Context,
        email: String?,
    ): DeviceInfo {
        val displayMetrics = context.resources.displayMetrics
        // Width by height in pixels, for example 1920x1080.
        val screenResolution = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"

        // The email is used as melidataSessionId when it is non-null. Otherwise the device id is
        // used, and !! throws NullPointerException if that is null too.
        return DeviceInfo(
            platform = "tv",
            os = "Android TV",
            dimensions = screenResolution,
            deviceId = RequestHeaders.getDeviceId3(context),
            melidataSessionId = (email ?: MobileDeviceProfileSession.getDeviceId(context))!!,
            userId = StringHolder.value,
            siteId = SiteConfig.resolveSiteId(context),
        )
    }
}
