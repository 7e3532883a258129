package app.tracking.config

/** Options a [TrackConfig] may be built with. */
class TrackParams
