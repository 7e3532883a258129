package app.math

/**
 * Written from its callers (the request watcher's rows and swipe).
 */
object MathUtils {
    fun atLeast(value: Int, minimum: Int): Int = value.coerceAtLeast(minimum)

    fun clamp(value: Float, minimum: Float, maximum: Float): Float = value.coerceIn(minimum, maximum)
}
