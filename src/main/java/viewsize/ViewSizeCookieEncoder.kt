package viewsize

/**
 * Encodes the device capabilities into the capability cookie's value (`name:value` pairs joined
 * by commas); no capabilities give no value. Not in the tree: written from its caller,
 * DeviceCapabilitiesProvider.getCapabilitiesCookie.
 */
object ViewSizeCookieEncoder {
    fun encode(capabilities: Map<String, Any>): String? =
        capabilities.entries.takeIf { it.isNotEmpty() }?.joinToString(",") { "${it.key}:${it.value}" }
}
