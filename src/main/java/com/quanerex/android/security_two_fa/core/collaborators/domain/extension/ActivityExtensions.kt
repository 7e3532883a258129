package com.quanerex.android.security_two_fa.core.collaborators.domain.extension

import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent

/**
 * The screen runs without a session (its session-less component is looked up).
 */
fun AbstractActivity.configureAsSessionLess() {
    getComponent(SessionLessComponent::class.java)
}

/**
 * Operators (collaborators) may use the screen.
 */
fun AbstractActivity.configureAsOperatorsSupporter() {
    getComponent(CollaboratorComponent::class.java)?.setSupported(true)
}
