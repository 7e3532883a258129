/*
 * Module-internal Gson record of device, user, session and site identifiers. Each is a string
 * declared non-null, held in a private property and written under a snake_case key.
 */
package app.viewport

import com.google.gson.annotations.SerializedName

internal data class ViewPortMetadata(
    @SerializedName("device_platform")
    private val devicePlatform: String,
    @SerializedName("device_os")
    private val deviceOs: String,
    @SerializedName("device_dimensions")
    private val deviceDimensions: String,
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("melidata_session_id")
    private val melidataSessionId: String,
    @SerializedName("device_id")
    private val deviceId: String,
    @SerializedName("site_id")
    private val siteId: String
)
