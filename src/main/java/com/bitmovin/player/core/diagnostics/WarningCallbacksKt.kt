package com.bitmovin.player.core.diagnostics

/**
 * Wraps this callback so that it accepts internal warning codes, converting each code to a
 * source warning code before forwarding it.
 */
internal fun SourceWarningCallback.toInternalWarningCallback(): WarningCallback =
    WarningCallback { code, message -> forwardWarning(this, code, message) }

/**
 * The message is passed through unchanged; only the code is converted.
 */
private fun forwardWarning(
    callback: SourceWarningCallback,
    code: InternalWarningCode,
    message: String,
) {
    // Conversion happens on every forwarded warning, at the moment the callback runs.
    callback.onWarning(code.toSourceWarningCode(), message)
}
