package failureaction

import android.view.View

/**
 * What a tap on a failure screen's action does. Written from its caller (FailureScreenErrorData).
 */
fun interface ErrorScreenActionListener {
    fun onAction(view: View)
}
