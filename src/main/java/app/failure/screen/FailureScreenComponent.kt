package app.failure.screen

import app.callback.NullaryFunction

/**
 * A failure screen's content: its error code, the data it shows and what runs once it is shown.
 * Written from its implementations (the error handler's screen components) and its caller
 * (FailureScreenFactory).
 */
interface FailureScreenComponent {
    fun getErrorCode(): String?

    fun getActionCallback(): NullaryFunction

    fun buildDisplay(): FailureScreenErrorData
}
