package app.webkit

/**
 * A model the JS bridge sends as a map.
 */
interface MapSerializable {
    fun toMap(): Map<String, Any?>
}
