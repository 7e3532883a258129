/*
 * Handles a webkit event bundle. Any event_type other than "login_success" notifies the
 * subscriber's callback of a failed login, and then onLoginFinish receives the success flag.
 */
package com.quanerex.android.mivitra.page.auth

import android.os.Bundle
import webkitauth.WebkitPageLoginSubscriber

internal class WebkitPageLoginSubscriberCreateWebkitEventSubscriberLambda(
    private val subscriber: WebkitPageLoginSubscriber,
    private val onLoginFinish: (Boolean) -> Unit,
) : (Bundle) -> Unit {

    override fun invoke(data: Bundle) {
        val isLoginSuccess = data.getString("event_type") == "login_success"
        if (!isLoginSuccess) {
            subscriber.callback?.onLoginFailed()
        }
        onLoginFinish(isLoginSuccess)
    }
}
