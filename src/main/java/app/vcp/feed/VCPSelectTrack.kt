/*
 * Adds the chosen option under selected_option to the parent's map. The option is non-null, so it
 * is written as given without NullSafeDefaults.
 */
package app.vcp.feed

import tracking.MapConvertible
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent

data class VcpSelectTrack(
    val parent: VCPTrackParent,
    val selectedOption: String
) : MapConvertible {
    override fun toMap() = parent.toMap() + mapOf(
        "selected_option" to selectedOption
    )
}
