package app.clickable

import android.view.View

/**
 * A text with what a click on it does, as the action of a snackbar.
 */
class ClickableText(
    val text: String,
    val onClickListener: View.OnClickListener
)
