/*
 * Turns each onTrack call into a melidata track from its type and path, adds the event's data
 * entries if present, sets secondPath as the fragment and sends it.
 */
package app.tracking8

import app.tracking7.EventData
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class MelidataTracker : TrackingListener {
    override fun onTrack(trackType: TrackType, path: String, event: EventData?, secondPath: Any?) {
        val track = TrackBuilder(trackType, path)
        event?.data?.forEach { (key, value) -> track.putValue(key, value) }
        track.setFragment(secondPath)
        track.send()
    }
}
