package app.session3

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each property is serialized under the snake_case key named in its JsonField annotation.
 */
data class RefreshSessionsBody(
    @JsonField("access_token")
    val accessToken: String,
    @JsonField("user_agent")
    val userAgent: String,
    @JsonField("device_id")
    val deviceId: String,
    @JsonField("app_version")
    val appVersion: String
)
