/*
 * Builds an error snackbar showing the retry hint string with normal duration, and adds a
 * clickable action when one is given. Unlike the other factories it sets no error code and
 * registers no show callback, so nothing is reported when it appears.
 */
package app.errorhandler.snackbar

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.model.SnackBarAction
import snackbar.ErrorSnackbar
import app.clickable.ClickableText

class SimpleSnackbarFactory(private val action: SnackBarAction?) : SnackbarFactory {
    override fun createSnackbar(root: ViewGroup) =
            ErrorSnackbar(
                root.context,
                root,
                AndesSnackbarType.ERROR,
                root.context.getString(ErrorStrings.errorRetryHint),
                AndesSnackbarDuration.NORMAL
            ).apply {

                // The qualified this picks the factory's action property; a blank action text
                // falls back to the custom error title, and a null action adds no button.
                this@SimpleSnackbarFactory.action?.let { action ->
                    val actionText = if (action.isTextBlank) {
                        root.context.resources.getString(ErrorStrings.errorTitleCustom)
                    } else {
                        action.text
                    }
                    val actionClick = View.OnClickListener { onActionClick(action, it) }
                    setAction(ClickableText(actionText, actionClick))
                }
            }

    companion object {

        private fun onActionClick(snackBarAction: SnackBarAction, view: View) {
            snackBarAction.action?.invoke()
        }
    }

}
