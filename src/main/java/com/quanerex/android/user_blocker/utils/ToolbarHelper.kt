/*
 * Shows the activity's support action bar and, when present, passes the ActionArgs named by the
 * action string to its ActionBarComponent.
 */
package com.quanerex.android.user_blocker.utils

import actionbar.ActionArgs
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent

internal object ToolbarHelper {
    fun setupActionBar(activity: AbstractActivity, action: String) {
        activity.getComponent(NavigationComponent::class.java)
        activity.supportActionBar?.show()
        // The safe call makes this a no-op when the activity has no ActionBarComponent.
        activity.getComponent(ActionBarComponent::class.java)?.setActionArgs(ActionArgs.fromName(action))
    }
}
