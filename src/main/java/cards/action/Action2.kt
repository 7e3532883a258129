/*
 * Closed set of actions: navigate to a Uri, show an error, refresh, retry, dismiss, or finish
 * cancelled with a reason.
 */
package cards.action

import android.net.Uri
import app.errors2.ErrorResult

sealed class Action2 {
    abstract class Navigation : Action2() {
        abstract val uri: Uri
    }

    data class ShowError(val error: ErrorResult) : Action2()

    object Refresh : Action2()

    object Retry2 : Action2()

    object Dismiss : Action2()

    data class FinishWithCancel(val reason: String) : Action2()
}
