package geolocationconfig

import android.os.Handler

/**
 * What the host hands to the geolocation flow: called when the flow starts, and on [handler]
 * [delayMillis] after the preferences were read.
 */
class GeolocationConfig(
    val handler: Handler,
    val delayMillis: Long,
    val onStart: () -> Unit,
    val onFinish: () -> Unit
)
