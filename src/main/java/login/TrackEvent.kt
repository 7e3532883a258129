/*
 * Defines login telemetry events, where each subclass fixes a track type and path and exposes a
 * property map built once when the event is created. The shape of the map depends on the source a
 * subclass passes. A SourceModel yields source, content_id and restrictions_list, while otherwise
 * only a source taken from the session is sent.
 */
package login

import app.util2.NullSafeDefaults
import app.tracking7.FeedTelemetry
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession

sealed class TrackEvent(
    private val session: SourceSession? = null,
    private val sourceModel: SourceModel? = null,
    private val contentId: String? = null,
    private val restrictionsList: ArrayList<String>? = null,
    override val type: TrackType,
    override val path: String,
) : FeedTelemetry {

    /**
     * Built from the constructor parameters, and toMap returns this same map each time.
     */
    override val properties =
        if (sourceModel != null) {
            mapOf(
                "source" to sourceModel.toMap(),
                "content_id" to NullSafeDefaults.stringOrNA(contentId),
                "restrictions_list" to (restrictionsList ?: emptyList<String>())
            )
        } else {
            // With no sourceModel, a missing session falls back to SourceSession(null), so the
            // source key is still present.
            mapOf(
                "source" to (session?.toMap() ?: SourceSession(null).toMap())
            )
        }

    override fun toMap() = properties

    data class TrackView(
        val source: SourceSession,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/connected_tv/login",
    ) : TrackEvent(
        session = source,
        type = type,
        path = path
    )


    /**
     * Unlike TrackView and TrackCongrats, it passes a SourceModel, so its map also carries
     * content_id and the restrictions list.
     */
    data class TrackShortcutView(
        val source: SourceModel,
        private val contentId: String? = null,
        private val restrictedBy: ArrayList<String>? = null,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/connected_tv/login_shortcut",
    ) : TrackEvent(
        sourceModel = source,
        contentId = contentId,
        restrictionsList = restrictedBy,
        type = type,
        path = path,
    )

    data class TrackCongrats(
        val source: SourceSession,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/connected_tv/login/congrats",
    ) : TrackEvent(
        session = source,
        type = type,
        path = path
    )
}
