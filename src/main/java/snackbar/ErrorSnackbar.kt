package snackbar

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import snackbarcallback.SnackbarListener
import app.clickable.ClickableText
import com.quanerex.android.jaltebex.snackbar.AndesSnackbar
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType

/**
 * The design-system snackbar as the error handling and the screens name it.
 */
open class ErrorSnackbar @JvmOverloads constructor(
    context: Context,
    view: View,
    type: AndesSnackbarType,
    text: String,
    duration: AndesSnackbarDuration,
    action: ClickableText? = null
) : AndesSnackbar(context, view, type, text, duration) {
    init {
        action?.let { setAction(it) }
    }

    /**
     * Shows the error's code after the message.
     */
    fun setErrorCode(errorCode: String) {
        setText("$text $errorCode")
    }

    /**
     * Tells the listener when the snack bar shows and when it is dismissed.
     */
    fun setCallback(listener: SnackbarListener) {
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onShown(sb: Snackbar?) = listener.onShow()
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = listener.onDismiss()
        })
    }
}
