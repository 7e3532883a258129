package actions

import android.app.Activity

/**
 * Where closing the whole enrollment flow leads: the screen's callback link (extra "callback"),
 * null when the flow just closes.
 */
class CloseAllAction(private val activity: Activity) {
    fun getAction(): String? = activity.intent?.getStringExtra("callback")
}
