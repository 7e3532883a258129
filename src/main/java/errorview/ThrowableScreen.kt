package errorview

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext

/**
 * Shows the error screen for [error] in [root]: the error's code (team and number, e.g. "ATH05")
 * and its message when it has one.
 */
fun showThrowableScreen(root: ViewGroup, error: Throwable, errorContext: ErrorContext) {
    root.removeAllViews()
    root.addView(
        TextView(root.context).apply {
            gravity = Gravity.CENTER
            text = listOfNotNull(errorContext.teamCode, error.message).joinToString("\n")
        },
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
}
