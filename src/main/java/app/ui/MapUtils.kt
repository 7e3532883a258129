package app.ui

/**
 * An empty string is treated the same as a missing key, so callers need only a single null check.
 */
object MapUtils {
    /**
     * Utility to get non null and non empty values from a map
     *
     * @receiver the map to read from
     * @param key the key to look up
     * @return the value or null if missing or empty
     */
    fun Map<String, String>.getNonEmptyValue(key: String) = this[key]?.ifEmpty { null }

    @JvmName("nonEmptyValueOf")
    fun getNonEmptyValue(map: Map<String, String>, key: String) = map.getNonEmptyValue(key)
}
