/*
 * Exception for failed clipboard writes; it carries a message and, optionally, the underlying
 * cause.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions

internal class ClipboardWriteException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
