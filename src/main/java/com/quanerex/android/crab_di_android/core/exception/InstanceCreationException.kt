/*
 * Wraps a failed instance creation; the message is the cause's message, or fixed text when the
 * cause or its message is null.
 */
package com.quanerex.android.crab_di_android.core.exception

internal class InstanceCreationException(override val cause: Throwable?) : Exception() {
    override val message: String =
        cause?.message
            ?: "The instance could not be created. Check the definition and logs for troubleshooting."
}
