package feed

/**
 * The data of a feed track, as the track's attributes.
 */
interface FeedTrack {
    fun toMap(): Map<String, Any?>
}
