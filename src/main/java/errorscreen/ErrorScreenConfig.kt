package errorscreen

/**
 * An error screen's configuration; its retry listener runs when the screen's retry is chosen.
 */
class ErrorScreenConfig {

    fun interface RetryListener {
        operator fun invoke()
    }
}
