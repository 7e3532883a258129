/*
 * Holds app context that Gson serializes under snake_case keys: the application id, the last
 * active screen, the session id and a breadcrumb of views.
 */
package app.errorhandler.data

import com.google.gson.annotations.SerializedName
import com.quanerex.android.errorhandler.v2.tracks.dto.AppView

data class AppData (
    @SerializedName("fury_application_id") val furyAppId: String,
    @SerializedName("last_active_screen") val lastActiveScreen: String,
    @SerializedName("rum_session_id") val rumSessionId: String,
    @SerializedName("breadcrumb") val breadcrumb: List<AppView>
)
