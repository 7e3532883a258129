package developermode

import android.view.View
import developermode.ui.hide as hideView
import developermode.ui.show as showView

/**
 * The view helpers of developermode.ui, called with the view as argument (written from their
 * callers).
 */
fun show(view: View) = view.showView()

fun hide(view: View) = view.hideView()
