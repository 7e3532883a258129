package mplay.tracking

/**
 * The data of a home track, as the track's attributes.
 */
interface TrackModel {
    fun toMap(): Map<String, Any?>
}
