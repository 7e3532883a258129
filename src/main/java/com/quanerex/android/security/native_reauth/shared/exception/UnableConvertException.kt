/*
 * An exception raised when a conversion fails, keeping both the message and the underlying cause.
 */
package com.quanerex.android.security.native_reauth.shared.exception

class UnableConvertException(override val message: String, override val cause: Throwable?) : Exception(message, cause) {
    companion object {
        private const val serialVersionUID: Long = 1000
    }
}
