/*
 * Sends device signing analytics through Melidata as APP tracks. One track marks the start of a
 * ticket exchange, and there is a success track and a failure track for saving the device id and
 * for saving the seed. Failure tracks carry a code next to the tracking id. The data keys are
 * written inline, not taken from the companion object, so renaming a key means editing every
 * method that uses it.
 */
package app.login.tracking2

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracker for device signing events (ticket exchange, device_id, seed).
 */
class ValmeVexTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance()
) {

    fun trackExchangeStart(ticket: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.APP, EXCHANGE_START_PATH)
        // The ticket string is sent as given, with no tracking id.
        builder.withData("ticket", ticket)
        builder.send()
    }

    fun trackDeviceIdSaveSuccess(trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.APP, DEVICE_ID_SAVE_SUCCESS_PATH)
        builder.withData("tracking_id", trackingId)
        builder.send()
    }

    fun trackDeviceIdSaveFailure(code: String, trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.APP, DEVICE_ID_SAVE_FAILURE_PATH)
        // code is placed before tracking_id; both are required non-null strings.
        builder.withData("code", code)
        builder.withData("tracking_id", trackingId)
        builder.send()
    }

    fun trackSeedSaveSuccess(trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.APP, SEED_SAVE_SUCCESS_PATH)
        builder.withData("tracking_id", trackingId)
        builder.send()
    }

    fun trackSeedSaveFailure(code: String, trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.APP, SEED_SAVE_FAILURE_PATH)
        builder.withData("code", code)
        builder.withData("tracking_id", trackingId)
        builder.send()
    }

    companion object {
        private const val EXCHANGE_START_PATH = "/login/exchange/start"
        private const val DEVICE_ID_SAVE_SUCCESS_PATH =
            "/login/auth/device_signing/device_id/save/success"
        private const val DEVICE_ID_SAVE_FAILURE_PATH =
            "/login/auth/device_signing/device_id/save/failure"
        private const val SEED_SAVE_SUCCESS_PATH =
            "/login/auth/device_signing/seed/save/success"
        private const val SEED_SAVE_FAILURE_PATH =
            "/login/auth/device_signing/seed/save/failure"
    }
}
