package commons.session

import android.support.v4.media.session.c_2
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent

/**
 * Runs c_2.a on the activity's SessionLessComponent.
 */
fun AbstractActivity.removeSessionLess() {
    c_2.a(getComponent(SessionLessComponent::class.java))
}
