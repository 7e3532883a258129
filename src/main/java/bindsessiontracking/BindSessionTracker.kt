package bindsessiontracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracks a session bound to this device.
 */
class BindSessionTracker(private val tracker: Melidata = Melidata.getInstance()) {

    fun track() = tracker.newTrackBuilder(TrackType.APP, "/device_signing/bind_session/success").send()
}
