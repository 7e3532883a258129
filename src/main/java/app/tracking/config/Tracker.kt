package app.tracking.config

/** Sends one track built from [trackData]. */
interface Tracker {
    fun track(trackData: TrackConfig, value: String? = null)
}
