/*
 * Sends one view track for the shield path, carrying the session, supported and required scopes
 * plus the referer screens as data fields.
 */
package app.tracking3

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder

object ShieldTracker {
    fun trackShieldScopes(
        sessionScope: Set<String?>,
        supportedScope: Set<String?>,
        requiredScope: Set<String>,
        refererScreen: Set<String>
    ) {
        val builder: TrackBuilder = Melidata.newViewTrack("/collaborators/shield")
        builder.apply {
            withData("session_scope", sessionScope)
            withData("supported_scope", supportedScope)
            withData("required_scope", requiredScope)
            withData("referer_screen", refererScreen)
        }.send()
    }
}
