package addresses.tracking

import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracker

/** Sends the addresses flow's tracks through the Flox engine's tracker. */
internal object AnalyticsLogTag {
    fun trackEvents(flox: Flox, tracks: List<FloxTrack<*>>) =
        FloxTracker.getInstance().track(flox.currentContext, tracks, flox.storage)
}
