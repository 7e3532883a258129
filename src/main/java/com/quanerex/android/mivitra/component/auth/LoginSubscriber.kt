/*
 * Turns a login result event bundle into a boolean outcome for a waiting coroutine. createListener
 * returns a callback that reads the bundle's event type and completes the given deferred. A
 * success event completes it with true; anything else runs the session's login-failed interceptor,
 * if one is set, and completes it with false.
 */
package com.quanerex.android.mivitra.component.auth

import android.os.Bundle
import kotlinx.coroutines.CompletableDeferred
import app.bridge.invoke.WebkitComponentConfig

class LoginSubscriber(private val session: WebkitComponentConfig?) {

    fun createListener(deferred: CompletableDeferred<Boolean>?): (Bundle) -> Unit {
        return { args ->
            handleLoginResult(deferred, this, args)
        }
    }

    private fun handleLoginResult(
        deferred: CompletableDeferred<Boolean>?,
        subscriber: LoginSubscriber,
        args: Bundle
    ) {
        val eventType = args.getString("event_type")
        // Only the exact string login_success counts as success; a missing event_type reads as
        // null and takes the failure branch.
        if (eventType == "login_success") {
            deferred?.complete(true)
        } else {
            subscriber.session?.interceptors?.loginFailedInterceptor?.intercept()
            deferred?.complete(false)
        }
    }
}
