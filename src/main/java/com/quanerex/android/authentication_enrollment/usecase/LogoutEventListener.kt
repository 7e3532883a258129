/*
 * Clears the repository's user data whenever the dispatcher delivers an event named auth_logout to
 * this subscriber. registerLogoutListener must be called first to subscribe the instance. The
 * engine class and thread mode come from the library's subscriber defaults.
 */
package com.quanerex.android.authentication_enrollment.usecase

import android.os.Bundle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events4.SubscriberDefaults
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository

/**
 * It will clear data when the user logout
 */
class LogoutEventListener(private val repository: EnrollmentRepository) : EventSubscriber {
    companion object {
        private const val AUTH_LOGOUT_EVENT_NAME = "auth_logout"
    }

    fun registerLogoutListener() {
        EventDispatcher.subscribe(AUTH_LOGOUT_EVENT_NAME, this)
    }

    override fun onEvent(bundle: Bundle) {
        // The bundle's contents are ignored, so any auth_logout event clears user data.
        repository.clearUserData()
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
}
