/*
 * Exception for when the clipboard manager cannot be obtained; it always carries the same fixed
 * message.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions

internal class ClipboardProviderException : Exception("The Webkit/android application failed to get the clipboard manager") {
    companion object
}
