package app.tracking

import app.tracking7.FeedTelemetry
import app.util2.NullSafeDefaults
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession

/**
 * Telemetry events for the TV app, extended with options
 */
sealed class TrackEvent(
    open val session: SourceSession, // Session in which the event is called
    private val selectedOption: String? = null, // Sent as "selected_option" when present
    open override val type: TrackType,
    override open val path: String
): FeedTelemetry {

    /**
     *
     * [TrackEvent.TrackSelect]
     *
     * Analytics event for a specific user selection
     *
     */
    data class TrackSelect(
        val source: SourceSession,
        override val type: TrackType = TrackType.EVENT,
        override val path: String = "/mplay/connected_tv/select"
    ) : TrackEvent(source,"logout",type, path)


    /**
     *
     * [TrackEvent.TrackView]
     *
     * Analytics view for a specific user interaction
     *
     */
    data class TrackView(
        val source: SourceSession,
        override val type: TrackType = TrackType.VIEW,
        override val path: String = "/mplay/connected_tv"
    ) : TrackEvent(source, type = type, path = path)

    // Mutable so that "selected_option" can be added when an option is given
    final override val params = mutableMapOf<String, Any?>("source" to session.toMap() )

    /**
     * Runs after the params initializer above, since property initializers and init blocks execute
     * in declaration order; moving this block earlier would write into a map that does not exist
     * yet.
     */
    init {
        /**
         * Only TrackSelect passes an option, so TrackView events carry just "source".
         */
        if(selectedOption!=null) {
            // The value is already non-null here, so the NA default should not apply; it only
            // normalises the string.
            params["selected_option"] = NullSafeDefaults.stringOrNA(selectedOption)
        }
    }

    /**
     * Empty companion kept so extension functions can be declared on TrackEvent.Companion.
     */
    companion object
}
