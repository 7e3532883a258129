package failureaction

import android.content.Context
import android.view.View
import android.widget.Button

/**
 * A failure screen's action: the view that stands for it on the screen. A plain action is a button
 * that hands the tap to its listener; button.ErrorScreenButton (a labelled button) and
 * actions.ActionGroup (a design-system button group) are its other kinds. Written from its callers
 * (FailureScreenErrorData, the error screens' components).
 */
open class ErrorScreenAction(private val listener: ErrorScreenActionListener?) {
    open fun createView(context: Context): View = Button(context).apply {
        setOnClickListener { view -> listener?.onAction(view) }
    }
}
