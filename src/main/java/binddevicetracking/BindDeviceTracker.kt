package binddevicetracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracks a device bound for two-factor codes.
 */
class BindDeviceTracker(private val tracker: Melidata = Melidata.getInstance()) {

    fun trackSuccess() = tracker.newTrackBuilder(TrackType.APP, "/device_signing/bind_device/success").send()
}
