/*
 * Holds a logger's tag and on/off flag, which starts off and can be switched at runtime.
 */
package app.logging5

data class WebkitLoggerConfig(
    var isEnabled: Boolean = false,
    val tag: String
)
