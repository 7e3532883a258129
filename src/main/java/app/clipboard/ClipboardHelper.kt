/*
 * Reads, writes and clears the system clipboard text for a given Context. Clip creation goes
 * through the injected ClipDataProvider and the SDK level comes from the BuildVersionProvider, so
 * both can be swapped in tests. Each method catches any exception, records it as a custom error
 * through ContainerHolder's config, and rethrows it wrapped in a ClipboardWriteException or
 * ClipboardReadException with the same message.
 */
package app.clipboard

import android.content.Context
import app.logging.ContainerHolder
import clipboard.actions.getClipboardManager
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardReadException
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.exceptions.ClipboardWriteException
import tuples.PairFactory

class ClipboardHelper(
    private val clipDataProvider: ClipDataProvider,
    private val buildVersionProvider: BuildVersionProvider
) : ClipboardOperations {

    @Throws(ClipboardWriteException::class)
    override fun writeText(context: Context, text: String) {
        try {
            val clipboardManager = context.getClipboardManager()
            // The copied text is also used as the clip label.
            val clip = clipDataProvider.createClipData(text, text)
            clipboardManager.setPrimaryClip(clip)
        } catch (exception: Exception) {
            // The failure is recorded before the wrapped exception is thrown, so callers that
            // catch the exception still leave a report behind.
            ContainerHolder.getConfig().recordCustomError(
                "Failure while writing clipboard",
                mapOf(PairFactory.create("exception", exception))
            )
            throw ClipboardWriteException("Failure while writing clipboard", exception)
        }
    }

    @Throws(ClipboardWriteException::class)
    override fun clearText(context: Context) {
        try {
            val clipboardManager = context.getClipboardManager()
            // clearPrimaryClip exists only from API 28. On older devices the clipboard is
            // overwritten with an empty label and empty text instead.
            if (buildVersionProvider.getSdkInt() >= 28) {
                clipboardManager.clearPrimaryClip()
            } else {
                val clip = clipDataProvider.createClipData("", "")
                clipboardManager.setPrimaryClip(clip)
            }
        } catch (exception: Exception) {
            ContainerHolder.getConfig().recordCustomError(
                "Failure while writing clipboard",
                mapOf(PairFactory.create("exception", exception))
            )
            throw ClipboardWriteException("Failure while writing clipboard", exception)
        }
    }

    @Throws(ClipboardReadException::class)
    override fun readText(context: Context): String? {
        try {
            val clipboardManager = context.getClipboardManager()
            val clip = clipboardManager.primaryClip
            // Only the first item is read. The result is null when there is no primary clip or the
            // item has no text. Any exception thrown while reading is wrapped in
            // ClipboardReadException below.
            return clip?.getItemAt(0)?.text?.toString()
        } catch (exception: Exception) {
            ContainerHolder.getConfig().recordCustomError(
                "Failure while reading clipboard",
                mapOf(PairFactory.create("exception", exception))
            )
            throw ClipboardReadException("Failure while reading clipboard", exception)
        }
    }

    companion object {
    }
}
