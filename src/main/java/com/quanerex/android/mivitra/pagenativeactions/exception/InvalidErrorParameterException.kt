/*
 * Exception that carries only the message passed to its constructor.
 */
package com.quanerex.android.mivitra.pagenativeactions.exception

class InvalidErrorParameterException(errorMessage: String) : Exception(errorMessage) {
    companion object {
        private const val serialVersionUID: Long = -40
    }
}
