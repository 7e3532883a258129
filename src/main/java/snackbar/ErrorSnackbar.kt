package snackbar

import android.content.Context
import android.view.View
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
}
