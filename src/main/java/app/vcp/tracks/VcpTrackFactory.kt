package app.vcp.tracks

import app.vcp.detail.VcpDetailModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail

/**
 * Factory simple para crear VcpDetailModel para items de tracks
 */
class VcpTrackFactory {

    /**
     * Crea un VcpDetailModel para el parent de un track
     */
    fun ContentDetail.createTrackDetail(parent: VCPTrackParent): VcpDetailModel =
        VcpDetailModel(parent)
}
