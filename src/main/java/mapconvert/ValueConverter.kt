/*
 * Safely narrows untyped values: a list to its map elements, or a value to a map, else null.
 */
package mapconvert

class ValueConverter {
    fun filterMaps(value: Any): List<Map<*, *>>? {
        val list = value as? List<*> ?: return null
        return list.filterIsInstance<Map<*, *>>()
    }

    fun asMap(value: Any): Map<*, *>? {
        return value as? Map<*, *>
    }
}
