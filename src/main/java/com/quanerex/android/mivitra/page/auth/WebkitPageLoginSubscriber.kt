/*
 * Turns login-finished events into a Boolean callback and calls loginHandler first whenever the
 * login did not succeed.
 */
package com.quanerex.android.mivitra.page.auth

import android.os.Bundle
import callbacks.VoidCallback
import app.events8.EventSubscriber

class WebkitPageLoginSubscriber(private val loginHandler: VoidCallback?) {

    fun subscribe(onLoginFinish: (Boolean) -> Unit): EventSubscriber =
        EventSubscriber.create { bundle ->
            handleEvent(
                onLoginFinish,
                bundle
            )
        }

    private fun handleEvent(onLoginFinish: (Boolean) -> Unit, event: Bundle) {
        // A missing or different event_type counts as failure.
        val isLoginSuccess = event.getString(EVENT_TYPE_KEY) == LOGIN_SUCCESS

        // This runs before onLoginFinish, so the handler acts before the waiting caller resumes.
        if (!isLoginSuccess) { loginHandler?.invoke() }

        onLoginFinish(isLoginSuccess)
    }

    companion object {
        private const val EVENT_TYPE_KEY = "event_type"
        private const val LOGIN_SUCCESS = "login_success"
    }
}
