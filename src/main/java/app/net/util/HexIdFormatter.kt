/*
 * Renders a BigIntegerId span id as lowercase hex zero-padded to 32 digits; any other context
 * gives an empty string.
 */
package app.net.util

import app.tracing2.SpanContext
import traceid.BigIntegerId

fun SpanContext.toHexId(): String {
    val value = (this as? BigIntegerId)?.id ?: return ""
    return value.toString(16).padStart(32, '0')
}
