package app.vcp.detail

import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import tracking.MapConvertible

/**
 * The track data of the description ("more information") screen: its parent's.
 */
data class VcpDetailModel(val parent: VCPTrackParent) : MapConvertible {
    override fun toMap(): Map<String, Any?> = parent.toMap()
}
