/*
 * Turns a back-style string into an action bar action for a web landing activity. If the activity
 * has no back style yet, it installs a new behaviour built with that action. Otherwise it only
 * changes the action on the existing component, if there is one.
 */
package app.ui2

import app.resources3.WebKitLandingActivity
import app.webkit3.BackStyleHelper
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.action.bar.normal.ActionBarBehaviour

class ActionBarBackStyleUpdater : ActionBarBackStyleListener {

    override fun updateBackStyle(activity: WebKitLandingActivity, newBackStyle: String) {
        val backStyle = BackStyleHelper(newBackStyle).backStyle
        val action: ActionBarComponent.Action = ActionBarComponent.Action.valueOf(backStyle)

        if (activity.backStyle == null) {
            val actionBarBehaviour = ActionBarBehaviour.ActionBarBuilder()
                .setAction(action)
                .build()
            activity.setActionBarBehaviour(actionBarBehaviour)
        } else {
            activity.actionBarComponent?.setAction(action)
        }
    }
}
