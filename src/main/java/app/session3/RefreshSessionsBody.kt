package app.session3

import com.google.gson.annotations.SerializedName

/**
 * Each property is serialized under the snake_case key named in its SerializedName annotation.
 */
data class RefreshSessionsBody(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("user_agent")
    val userAgent: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("app_version")
    val appVersion: String
)
