/*
 * Converts a content detail into the tracking parent object and wraps that parent with an action
 * into a selection tracking event.
 */
package vcp.track

import app.vcp.feed.VcpSelectTrack
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes

class TrackParentMapper {

    /**
     * Declared as a member extension, so callers need a `TrackParentMapper` in scope, for example
     * via with(mapper).
     */
    fun ContentDetail.toTrackParent(
        sourceReference: SourceModel
    ): VCPTrackParent {
        val trackParent = VCPTrackParent(
            contentId,
            rawData.contentType
                ?.lowercase(),
            ratingLabel,
            rawData.duration,
            rawData.genres,
            sourceReference,
            buttonList.mapNotNull {
                // Buttons whose id is not a `ButtonTypes` are dropped, and so are null ids.
                val cta = it.id as? ButtonTypes
                cta?.id
            },
            rawData.restrictionList
        )
        return trackParent
    }

    fun createTrackSelection(
        trackParent: VCPTrackParent,
        action: String
    ): VcpSelectTrack {
        return VcpSelectTrack(
            trackParent,
            action
        )
    }
}
