/*
 * Gson request body with a device id, OS status and security and lock flags, each serialised under
 * its snake_case @SerializedName key.
 */
package security.request

import com.google.gson.annotations.SerializedName

data class SecurityStatusRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_security")
    val deviceSecurity: Boolean,
    @SerializedName("app_lock")
    val appLock: Boolean,
    @SerializedName("flow_lock")
    val flowLock: Boolean,
    @SerializedName("os_status")
    val osStatus: String,
    @SerializedName("fallback_disabled")
    val fallbackDisabled: Boolean,
)
