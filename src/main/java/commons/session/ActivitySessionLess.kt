package commons.session

import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent

/**
 * Looks up the activity's SessionLessComponent (as clearSessionLess does).
 */
fun AbstractActivity.removeSessionLess() {
    getComponent(SessionLessComponent::class.java)
}
