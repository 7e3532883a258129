/*
 * Settings default to disabled, buffer 20 and a 31-second timer.
 */
package app.viewport

internal data class ViewPortSettings(
    val enable: Boolean = false,
    val buffer: Int = 20,
    val timerMs: Long = 31000L
)
