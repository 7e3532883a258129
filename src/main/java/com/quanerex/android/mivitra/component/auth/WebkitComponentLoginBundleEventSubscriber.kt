/*
 * Turns a login event bundle into a boolean sent on an optional channel, and clears the owner's
 * session interceptor before reporting failure.
 */
package com.quanerex.android.mivitra.component.auth

import android.os.Bundle
import com.quanerex.android.mivitra.utils.coroutines.SingleChannel
import componentauth.WebkitComponentLoginSubscriber

private class WebkitComponentLoginBundleEventSubscriber(
    private val channel: SingleChannel<Boolean>?,
    private val owner: WebkitComponentLoginSubscriber
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        val bundleEventResponse = bundle.getString("event_type")
        if (bundleEventResponse == "login_success") {
            channel?.send(true)
        } else {
            owner.session?.interceptorsConfig?.sessionInterceptor?.clear()
            channel?.send(false)
        }
    }

}
