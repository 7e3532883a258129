package tracking

/**
 * A tracking model that gives its track data as a map.
 */
interface MapConvertible {
    fun toMap(): Map<String, Any?>
}
