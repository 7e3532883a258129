package app.tracking7

import mapping.decorator.MapDecorator

/**
 * A concrete implementation of [MapDecorator] that enriches event attribute maps with metadata:
 * - "vertical": The vertical context where the event occurred.
 * - "device_id": The unique identifier of the device.
 *
 * @property vertical The vertical identifier, typically used to contextualize the event.
 * @property deviceId A device-unique identifier.
 */
class VerticalDeviceDecorator(
    private val vertical: String,
    private val deviceId: String
) : MapDecorator() {

    /**
     * Adds or overrides "vertical" and "device_id" entries in the given map. If the original map is null,
     * a new map is created with these values. If the original map exists, it's copied and enriched.
     *
     * @param map The original map of attributes to be decorated.
     * @return A new map containing the original attributes and the added metadata.
     */
    override fun decorate(map: Map<*, *>): Map<*, *> {
        // Rebuilt on every call; the input map is never modified.
        val base = mapOf(
            "vertical" to vertical,
            "device_id" to deviceId
        )
        // Keys in base win over existing ones, so "vertical" and "device_id" are always
        // overridden.
        return map + base
    }

    companion object
}
