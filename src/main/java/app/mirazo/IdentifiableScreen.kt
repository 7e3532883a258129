/*
 * Pairs a screen name with the name of the module it belongs to, as a plain value.
 */
package app.mirazo

data class IdentifiableScreen(
    val name: String,
    val module: String,
)
