/*
 * Wraps one ErrorSnackbar, created neutral, empty and infinite, and maps raw color and duration
 * arguments to snackbar types and durations. Callers go through applyAction, which clears the
 * previous state before handing over the snackbar, and show, which attaches a dismiss callback
 * that reset can later detach.
 */
package app.webkit.snackbar

import android.content.Context
import android.view.View
import app.snackbar.ErrorSnackbar
import app.snackbar.callback.SnackbarListener
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType

internal class SnackbarController(context: Context, rootView: View) {

    private var snackbar: ErrorSnackbar? = ErrorSnackbar(
        context = context,
        rootView = rootView,
        type = AndesSnackbarType.NEUTRAL,
        text = "",
        duration = AndesSnackbarDuration.INFINITE
    )

    private var dismissListener: DismissListener? = null

    private val infiniteDuration = Int.MAX_VALUE

    fun show(onDismiss: () -> Unit) {
        val listener = DismissListener(onDismiss)
        dismissListener = listener
        snackbar?.addCallback(listener)
    }

    fun toType(color: String) = when (color) {

        "positive" -> AndesSnackbarType.SUCCESS

        "negative" -> AndesSnackbarType.ERROR

        else -> AndesSnackbarType.NEUTRAL
    }

    /**
     * Durations are whole numbers: Int.MAX_VALUE gives INFINITE, anything up to 3 (zero and
     * negatives included) gives SHORT, 4 to 6 (for example 5) gives NORMAL, and 7 or more gives
     * LONG.
     */
    fun toDuration(i: Int) = when {

        i == infiniteDuration -> AndesSnackbarDuration.INFINITE

        i <= 3 -> AndesSnackbarDuration.SHORT

        i in 4..6 -> AndesSnackbarDuration.NORMAL

        else -> AndesSnackbarDuration.LONG
    }

    fun applyAction(actionCallback: (snackbar: ErrorSnackbar?) -> Unit) {
        reset()
        actionCallback(snackbar)
    }

    private fun reset() {
        snackbar?.dismiss()
        snackbar?.setAction(null)
        // Only the latest listener is kept in the field, so only that one is removed here.
        dismissListener?.let {
            snackbar?.removeCallback(it)
        }
    }

    private class DismissListener(private val onDismiss: () -> Unit) : SnackbarListener() {

        override fun onDismissed() {
            onDismiss()
        }

        override fun onShown() {
            // Not needed
        }
    }
}
